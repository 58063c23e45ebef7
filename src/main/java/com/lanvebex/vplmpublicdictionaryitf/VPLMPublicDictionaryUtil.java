package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Base class of the public dictionary utilities.
 */
public class VPLMPublicDictionaryUtil {
}
