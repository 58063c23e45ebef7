package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary attribute.
 */
public interface IVPLMRADEDictionaryAttribute extends IVPLMRADEDictionaryBaseObject {
}
