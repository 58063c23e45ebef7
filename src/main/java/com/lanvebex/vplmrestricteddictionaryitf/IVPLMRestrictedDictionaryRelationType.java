package com.lanvebex.vplmrestricteddictionaryitf;

/**
 * Restricted (internal) view of a dictionary relation type.
 */
public interface IVPLMRestrictedDictionaryRelationType {
}
