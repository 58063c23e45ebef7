package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * Base class of the factory that gives access to the RADE dictionary.
 */
public abstract class VPLMRADEDictionaryFactory {
}
