// Stand-in for the platform's com.matrixone.apps.domain.util.MqlUtil; the command is answered
// from the answer table (see matrix.db.MQLAnswers).
package com.matrixone.apps.domain.util;

import java.util.Arrays;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * MQL calls of the framework.
 */
public class MqlUtil {

	/**
	 * Runs command, $1, $2... replaced by args.
	 * @param iFlag kept for the signature, not used
	 * @param failOnError kept for the signature: the table never fails
	 * @return the answer, "" if none
	 */
	public static String mqlCommand(Context context, boolean iFlag, String command, boolean failOnError, String... args)
			throws FrameworkException {
		return MQLAnswers.answer(context, command, Arrays.asList(args));
	}
}
