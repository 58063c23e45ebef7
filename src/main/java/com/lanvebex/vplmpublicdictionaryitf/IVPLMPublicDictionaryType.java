package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary type.
 */
public interface IVPLMPublicDictionaryType {
}
