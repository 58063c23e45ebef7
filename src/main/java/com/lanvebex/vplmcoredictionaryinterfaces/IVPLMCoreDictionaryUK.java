package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a unique key of a dictionary class.
 */
public interface IVPLMCoreDictionaryUK {
}
