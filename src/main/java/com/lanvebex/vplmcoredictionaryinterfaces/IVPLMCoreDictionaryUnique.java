package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a unique constraint of a dictionary class.
 */
public interface IVPLMCoreDictionaryUnique {
}
