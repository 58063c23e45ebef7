package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a behavioral function.
 */
public interface IVPLMCoreDictionaryFunction extends IVPLMCoreDictionarySubRoutine {
}
