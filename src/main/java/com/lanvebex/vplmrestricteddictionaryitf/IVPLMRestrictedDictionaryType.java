package com.lanvebex.vplmrestricteddictionaryitf;

/**
 * Restricted (internal) view of a dictionary type.
 */
public interface IVPLMRestrictedDictionaryType {
}
