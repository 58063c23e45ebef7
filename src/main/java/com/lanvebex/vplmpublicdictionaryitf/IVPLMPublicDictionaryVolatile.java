package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a volatile (computed, not stored) attribute.
 */
public interface IVPLMPublicDictionaryVolatile extends IVPLMPublicDictionaryBaseObject {
}
