package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a value of a dictionary enumeration.
 */
public interface IVPLMCoreDictionaryEnumerator {
}
