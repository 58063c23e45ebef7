package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Public API view of a dictionary package: its NLS name and its classes, interfaces and
 * relation classes.
 */
public interface IPLMDictionaryPublicPackageItf {

	/**
	 * @return the name of the package
	 */
	String getName();

	/**
	 * @param context the database context
	 * @param lang the language
	 * @param flag the caller passes true
	 * @return the translated name of the package
	 * @throws MatrixException if the translation cannot be read
	 */
	String getNLSValue(Context context, String lang, boolean flag) throws MatrixException;

	List<IPLMDictionaryPublicEntityItf> getClasses(Context context);

	List<IPLMDictionaryPublicEntityItf> getInterfaces(Context context);

	List<IPLMDictionaryPublicEntityItf> getRelationClasses(Context context);
}
