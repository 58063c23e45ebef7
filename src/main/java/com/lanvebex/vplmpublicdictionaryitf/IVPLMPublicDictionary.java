package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of the PLM dictionary.
 */
public interface IVPLMPublicDictionary {
}
