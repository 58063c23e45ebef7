package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary path type.
 */
public interface IVPLMPublicDictionaryPathType {
}
