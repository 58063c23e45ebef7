// Stand-in for the platform's matrix.util.MatrixException, the checked error of the host calls.
package matrix.util;

/**
 * Error raised by a host call.
 */
public class MatrixException extends Exception {

	private static final long serialVersionUID = 1L;

	public MatrixException(String message) {
		super(message);
	}
}
