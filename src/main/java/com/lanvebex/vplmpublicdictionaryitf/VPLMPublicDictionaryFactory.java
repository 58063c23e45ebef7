package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Base class of the factory that gives access to the public dictionary.
 */
public abstract class VPLMPublicDictionaryFactory {
}
