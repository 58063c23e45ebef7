package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a value of a dictionary enumeration.
 */
public interface IVPLMPublicDictionaryEnumerator {
}
