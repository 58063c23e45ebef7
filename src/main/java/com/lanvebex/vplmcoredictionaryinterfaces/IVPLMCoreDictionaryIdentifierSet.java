package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Core view of an identifier set of a dictionary class.
 */
public interface IVPLMCoreDictionaryIdentifierSet {
}
