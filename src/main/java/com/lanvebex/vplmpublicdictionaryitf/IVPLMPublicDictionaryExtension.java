package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary extension type.
 */
public interface IVPLMPublicDictionaryExtension {
}
