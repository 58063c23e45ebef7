package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * A customization type, or its first sub-type, needs an identifier set and has none.
 */
public class VPLMRADEDictionaryIdentifierSetNeededException extends VPLMRADEDictionaryException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param type the type that needs an identifier set; may be null when it is not known
	 */
	public VPLMRADEDictionaryIdentifierSetNeededException(IVPLMRADEDictionaryType type) {
		super("Identifier set needed" + (type != null ? " on type " + type.getName() : ""));
	}
}
