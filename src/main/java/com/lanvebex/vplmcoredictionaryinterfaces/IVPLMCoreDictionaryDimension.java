/*
 * Declares the context-based reads of a dimension: its owning modeler, its units as a list or by
 * name, its MKS and default units, and its epsilon, MKS factors and alias strings.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

import matrix.db.Context;

/**
 * Core view of a dictionary dimension (magnitude) with its units.
 */
public interface IVPLMCoreDictionaryDimension extends IVPLMCoreDictionaryBaseObject {

	IVPLMCoreDictionaryModeler getModeler(Context context);

	List<IVPLMCoreDictionaryUnit> getUnits(Context context);

	IVPLMCoreDictionaryUnit getUnit(Context context, String unitName);

	IVPLMCoreDictionaryUnit getMKSUnit(Context context);

	IVPLMCoreDictionaryUnit getDefaultUnit(Context context);

	String getEpsilon(Context context);

	String getMKSFactors(Context context);

	String getAliasOf(Context context);
}
