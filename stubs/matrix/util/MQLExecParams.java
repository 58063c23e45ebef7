// Stand-in for the platform's matrix.util.MQLExecParams (fluent MQL call); the command is answered
// from the answer table (see matrix.db.MQLAnswers).
package matrix.util;

import java.util.Arrays;
import java.util.List;

import matrix.db.Context;
import matrix.db.MQLAnswers;

/**
 * One MQL command with its arguments: getParams().setCmd(c).setArgs(a).exec(context).
 */
public class MQLExecParams {

	private String _cmd = "";

	private List<String> _args = null;

	public static MQLExecParams getParams() {
		return new MQLExecParams();
	}

	public MQLExecParams setCmd(String cmd) {
		_cmd = cmd;
		return this;
	}

	/**
	 * @param args replace $1, $2... of the command
	 */
	public MQLExecParams setArgs(String[] args) {
		_args = (args == null) ? null : Arrays.asList(args);
		return this;
	}

	/**
	 * @return the answer of the command, "" if none
	 */
	public String exec(Context context) throws MatrixException {
		return MQLAnswers.answer(context, _cmd, _args);
	}
}
