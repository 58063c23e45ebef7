package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * A customization modeler lacks a type it must customize.
 */
public class VPLMRADEDictionaryMissingTypeException extends VPLMRADEDictionaryException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param type the missing type; may be null when it is not known
	 */
	public VPLMRADEDictionaryMissingTypeException(IVPLMRADEDictionaryType type) {
		super("Missing type" + (type != null ? ": " + type.getName() : ""));
	}
}
