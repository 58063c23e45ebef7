package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary enumeration.
 */
public interface IVPLMPublicDictionaryEnum {
}
