package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary environment.
 */
public interface IVPLMRADEDictionaryEnvironment {
}
