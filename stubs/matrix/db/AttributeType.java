// Stand-in for the platform's matrix.db.AttributeType (an attribute of the host's schema),
// read through the answer table (see MQLAnswers for the command).
package matrix.db;

import java.util.Collections;

import matrix.util.MatrixException;

/**
 * An attribute known by its name.
 */
public class AttributeType {

	private final String _name;

	/**
	 * The host's side: an attribute of that name.
	 */
	public AttributeType(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	/**
	 * The answer to <code>print attribute '$1' select type dump;</code>, trimmed.
	 */
	public String getDataType(Context context) throws MatrixException {
		return MQLAnswers.answer(context, "print attribute '$1' select type dump;", Collections.singletonList(_name)).trim();
	}
}
