package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a behavioral procedure.
 */
public interface IVPLMCoreDictionaryProcedure extends IVPLMCoreDictionarySubRoutine {
}
