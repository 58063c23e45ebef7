package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

/**
 * Public API view of the PLM dictionary: access to its packages.
 */
public interface IPLMDictionaryPublicItf {

	/**
	 * @param context the database context
	 * @param packageName the package name
	 * @return the package of that name, or null
	 */
	IPLMDictionaryPublicPackageItf getPackage(Context context, String packageName);
}
