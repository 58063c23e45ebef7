package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a unique constraint of a dictionary class.
 */
public interface IVPLMRADEDictionaryUnique extends IVPLMRADEDictionaryBaseObject {
}
