// Stand-in for the platform's com.matrixone.jsystem.xml.xsl.XSLTransformerException, the error of XSLTransformer.
package com.matrixone.jsystem.xml.xsl;

/**
 * Error raised by a transformation.
 */
public class XSLTransformerException extends Exception {

	private static final long serialVersionUID = 1L;

	public XSLTransformerException(String message, Throwable cause) {
		super(message, cause);
	}
}
