// Stand-in for the platform's com.matrixone.apps.domain.util.EnoviaResourceBundle; a property is
// answered from the answer table (see matrix.db.MQLAnswers).
package com.matrixone.apps.domain.util;

import java.util.Collections;

import matrix.db.Context;
import matrix.db.MQLAnswers;
import matrix.util.MatrixException;

/**
 * Properties of the host's resource files.
 */
public class EnoviaResourceBundle {

	/**
	 * @return the trimmed answer to <code>print property $1;</code> ($1 = key), "" when not set
	 */
	public static String getProperty(Context context, String key) throws MatrixException {
		return MQLAnswers.answer(context, "print property $1;", Collections.singletonList(key)).trim();
	}
}
