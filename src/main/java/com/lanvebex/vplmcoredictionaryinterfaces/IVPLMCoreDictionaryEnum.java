package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary enumeration.
 */
public interface IVPLMCoreDictionaryEnum {
}
