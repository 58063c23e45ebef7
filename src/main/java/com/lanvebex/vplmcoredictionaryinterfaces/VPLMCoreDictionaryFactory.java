package com.lanvebex.vplmcoredictionaryinterfaces;

/**
 * Base class of the factory that gives access to the core dictionary.
 */
public abstract class VPLMCoreDictionaryFactory {
}
