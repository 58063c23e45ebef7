// Stand-in for the platform's matrix.db.MQLCommand: sends an MQL command to the host.
// Here every command is answered from the answer table (see MQLAnswers).
package matrix.db;

import java.util.List;

import matrix.util.MatrixException;

/**
 * One MQL command and its result. The table never reports an error, so a command always succeeds
 * and the error text stays "".
 */
public class MQLCommand {

	private String _result = "";

	private String _error = "";

	/**
	 * Runs command ($1, $2... replaced by args) and keeps its answer for {@link #getResult()}.
	 * @return true when the command succeeded
	 */
	public boolean executeCommand(Context context, boolean iFlag1, boolean iFlag2, boolean iFlag3, String command,
			List<String> args) throws MatrixException {
		_result = MQLAnswers.answer(context, command, args);
		_error = "";
		return true;
	}

	/**
	 * Runs command with cmd and returns its answer.
	 */
	public static String executeCommand(MQLCommand cmd, Context context, String command) throws MatrixException {
		cmd.executeCommand(context, false, false, false, command, null);
		return cmd.getResult();
	}

	public String getResult() {
		return _result;
	}

	public String getError() {
		return _error;
	}
}
