package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary environment (the modelers it authorizes).
 */
public interface IVPLMCoreDictionaryEnvironment {
}
