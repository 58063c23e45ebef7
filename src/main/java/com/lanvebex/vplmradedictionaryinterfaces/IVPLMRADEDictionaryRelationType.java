package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * RADE view of a dictionary relation type.
 */
public interface IVPLMRADEDictionaryRelationType {
}
