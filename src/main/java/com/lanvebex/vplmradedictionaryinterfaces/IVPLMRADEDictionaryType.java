package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary type.
 */
public interface IVPLMRADEDictionaryType extends IVPLMRADEDictionaryBaseObject {
}
