package com.lanvebex.vplmpublicdictionaryitf;

/**
 * Public view of a dictionary modeler (package).
 */
public interface IVPLMPublicDictionaryPackage {
}
