package com.lanvebex.vplmrestricteddictionaryitf;

/**
 * Restricted (internal) view of a dictionary path type.
 */
public interface IVPLMRestrictedDictionaryPathType {
}
