package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary enumeration.
 */
public interface IVPLMRADEDictionaryEnum extends IVPLMRADEDictionaryBaseObject {
}
