package com.lanvebex.vplmrestricteddictionaryitf;

/**
 * Restricted (internal) view of the PLM dictionary.
 */
public interface IVPLMRestrictedDictionary {
}
