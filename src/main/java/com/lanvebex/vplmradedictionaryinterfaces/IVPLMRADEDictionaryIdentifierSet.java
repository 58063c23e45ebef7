package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of an identifier set of a dictionary class.
 */
public interface IVPLMRADEDictionaryIdentifierSet extends IVPLMRADEDictionaryBaseObject {
}
