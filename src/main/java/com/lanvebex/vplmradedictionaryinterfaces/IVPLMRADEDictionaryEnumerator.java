package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a value of a dictionary enumeration.
 */
public interface IVPLMRADEDictionaryEnumerator {
}
