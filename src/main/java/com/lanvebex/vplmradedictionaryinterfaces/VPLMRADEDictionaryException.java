package com.lanvebex.vplmradedictionaryinterfaces;

/**
 * Failure of a RADE dictionary operation.
 */
public class VPLMRADEDictionaryException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message the detail message
	 */
	public VPLMRADEDictionaryException(String message) {
		super(message);
	}

	/**
	 * @param cause the underlying failure
	 */
	public VPLMRADEDictionaryException(Throwable cause) {
		super(cause);
	}
}
