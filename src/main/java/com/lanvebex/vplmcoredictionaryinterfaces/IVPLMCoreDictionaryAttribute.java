package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of a dictionary attribute.
 */
public interface IVPLMCoreDictionaryAttribute {
}
