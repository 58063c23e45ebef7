package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.Set;

import matrix.db.Context;

/**
 * Core view of a behavioral sub-routine (procedure or function) with its signature and
 * implementations.
 */
public interface IVPLMCoreDictionarySubRoutine {

	IVPLMCoreDictionarySignature getSignature();

	Set getImplementations();

	IVPLMCoreDictionarySignature getSignature(Context context);

	Set getImplementations(Context context);

	String getName(Context context);
}
