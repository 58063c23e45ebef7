package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary attribute.
 */
public interface IVPLMPublicDictionaryAttribute extends IVPLMPublicDictionaryBaseObject {
}
