package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary path type.
 */
public interface IVPLMRADEDictionaryPathType {
}
