package com.lanvebex.vplmrestricteddictionaryitf;

/**
 * Restricted (internal) view of a dictionary modeler.
 */
public interface IVPLMRestrictedDictionaryModeler {
}
