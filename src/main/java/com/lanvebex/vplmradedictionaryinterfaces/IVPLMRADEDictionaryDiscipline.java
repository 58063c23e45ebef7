package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary discipline.
 */
public interface IVPLMRADEDictionaryDiscipline extends IVPLMRADEDictionaryBaseObject {
}
