package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * Failure of a RADE dictionary operation on an environment.
 */
public class VPLMRADEEnvironmentException extends VPLMRADEDictionaryException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message the detail message
	 */
	public VPLMRADEEnvironmentException(String message) {
		super(message);
	}
}
