package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary relation type.
 */
public interface IVPLMPublicDictionaryRelationType {
}
