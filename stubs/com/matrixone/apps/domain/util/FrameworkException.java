// Stand-in for the platform's com.matrixone.apps.domain.util.FrameworkException, the error of the framework calls.
package com.matrixone.apps.domain.util;

import matrix.util.MatrixException;

/**
 * Error raised by a framework call.
 */
public class FrameworkException extends MatrixException {

	private static final long serialVersionUID = 1L;

	public FrameworkException(String message) {
		super(message);
	}
}
