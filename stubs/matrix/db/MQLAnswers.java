// Stand-in for the platform server's MQL engine: the one answer table that every MQL call of the
// stand-ins (MQLCommand, MqlUtil, MQLExecParams, BusinessType, RelationshipType, AttributeType, EnoviaResourceBundle) reads.
package matrix.db;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The answers of the host: no answer is built in, whoever runs the job supplies them.
 * <p>
 * A command is looked up after <code>$1</code>, <code>$2</code>... are replaced by its arguments and after
 * trimming. A command with no entry answers "" (empty). Every command sent, modify commands included, is
 * written to the slf4j log at debug level (logger <code>matrix.db.MQLAnswers</code>), its answer at trace level.
 * <p>
 * The table comes from the file named by the system property <code>matrix.mql.answers</code> (read at the
 * first command, UTF-8) and from entries set by code with {@link #put(String, String)}, which replace the
 * file's entry for the same command.
 * <p>
 * Tenants: a command written <code>[T] command</code> (in the file or in {@link #put(String, String)}) is
 * answered only to a Context whose tenant is T; for that tenant it comes before the unmarked entry, which
 * answers every other tenant, as a server answers each tenant from its own data.
 * <p>
 * File format: blocks. A line <code>&gt; command</code> starts a block; the lines after it, up to the next
 * line starting with <code>&gt; </code>, are the answer, joined with "\n" (no final line end; blank lines at
 * the end of a block are dropped, so blocks may be separated by a blank line). Text before the first block
 * is ignored and may hold comments. A later block for the same command replaces the earlier one. Example:
 * <pre>
 * &gt; version admin;
 * mxBusType=10
 * mxRelType=5
 *
 * &gt; print type 'Part' select abstract dump;
 * FALSE
 * </pre>
 * Commands sent by the other stand-ins (<code>$1</code> = the name):
 * <ul>
 * <li>BusinessType.getBusinessTypes: <code>list type $1;</code> (the pattern, "*" when empty): one type name a line;</li>
 * <li>BusinessType.isAbstract: <code>print type '$1' select abstract dump;</code> (TRUE/FALSE, any case);</li>
 * <li>BusinessType.getParents: <code>print type '$1' select derived dump;</code>: one parent name a line;</li>
 * <li>RelationshipType: <code>print relationship '$1' select X dump;</code> with X = <code>abstract</code>,
 * <code>totype</code>, <code>fromtype</code>, <code>attribute</code> (one name a line), <code>fromcardinality</code>,
 * <code>fromrevision</code>, <code>tocardinality</code>, <code>torevision</code> (integers, 0 when empty), <code>tomeaning</code>, <code>frommeaning</code>;</li>
 * <li>AttributeType.getDataType: <code>print attribute '$1' select type dump;</code>;</li>
 * <li>EnoviaResourceBundle.getProperty: <code>print property $1;</code> (the value; empty = not set).</li>
 * </ul>
 */
public final class MQLAnswers {

	/** System property naming the answer file */
	public static final String FILE_PROPERTY = "matrix.mql.answers";

	private static final Logger _logger = LoggerFactory.getLogger(MQLAnswers.class);

	private static final Pattern _argument = Pattern.compile("\\$(\\d+)");

	/** Entries of the file */
	private static final Map<String, String> _fileAnswers = new ConcurrentHashMap<String, String>();

	/** Entries set by code */
	private static final Map<String, String> _codeAnswers = new ConcurrentHashMap<String, String>();

	private static boolean _fileRead = false;

	private MQLAnswers() {
	}

	/**
	 * Sets the answer of a command (as sent, after argument replacement).
	 */
	public static void put(String command, String answer) {
		_codeAnswers.put(command.trim(), answer);
	}

	/**
	 * Answers one command: replaces $1, $2... by args, logs the command and returns its answer ("" if none).
	 * @param context the sender, only written to the log (may be null)
	 * @param command the command with $n placeholders
	 * @param args the arguments (may be null)
	 */
	public static String answer(Context context, String command, List<String> args) {
		readFile();
		String sent = replaceArguments(command, args).trim();
		String tenant = (context == null) ? "" : context.getTenant();
		String answer = (tenant == null || tenant.isEmpty()) ? null : lookup("[" + tenant + "] " + sent);
		if (answer == null)
			answer = lookup(sent);
		if (answer == null)
			answer = "";
		if (_logger.isDebugEnabled()) {
			String who = (context == null) ? "" : "[" + context.getUser() + "@" + context.getTenant() + "] ";
			_logger.debug("MQL {}> {} ({} chars answered)", who, sent, answer.length());
		}
		if (_logger.isTraceEnabled())
			_logger.trace("MQL < {}", answer);
		return answer;
	}

	private static String lookup(String command) {
		String answer = _codeAnswers.get(command);
		return (answer == null) ? _fileAnswers.get(command) : answer;
	}

	/**
	 * The non-empty trimmed lines of an answer.
	 */
	static List<String> lines(String answer) {
		List<String> result = new ArrayList<String>();
		for (String line : answer.split("\n")) {
			if (!line.trim().isEmpty())
				result.add(line.trim());
		}
		return result;
	}

	/**
	 * True when the answer is TRUE (any case).
	 */
	static boolean isTrue(String answer) {
		return answer.trim().equalsIgnoreCase("true");
	}

	/**
	 * The answer as an integer, 0 when it is empty or not a number.
	 */
	static int toInt(String answer) {
		try {
			return Integer.parseInt(answer.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String replaceArguments(String command, List<String> args) {
		if (args == null || args.isEmpty())
			return command;
		Matcher matcher = _argument.matcher(command);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			int index = Integer.parseInt(matcher.group(1));
			String value = (index >= 1 && index <= args.size()) ? args.get(index - 1) : matcher.group();
			matcher.appendReplacement(result, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static synchronized void readFile() {
		if (_fileRead)
			return;
		_fileRead = true;
		String fileName = System.getProperty(FILE_PROPERTY);
		if (fileName == null || fileName.isEmpty())
			return;
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
		} catch (IOException e) {
			_logger.error("Cannot read the MQL answer file {}", fileName, e);
			return;
		}
		String command = null;
		List<String> answer = new ArrayList<String>();
		for (String line : lines) {
			if (line.startsWith("\ufeff"))
				line = line.substring(1);
			if (line.startsWith("> ")) {
				store(command, answer);
				command = line.substring(2).trim();
				answer.clear();
			} else if (command != null) {
				answer.add(line);
			}
		}
		store(command, answer);
		_logger.debug("{} MQL answers read from {}", _fileAnswers.size(), fileName);
	}

	private static void store(String command, List<String> answer) {
		if (command == null)
			return;
		int end = answer.size();
		while (end > 0 && answer.get(end - 1).trim().isEmpty())
			end--;
		_fileAnswers.put(command, String.join("\n", answer.subList(0, end)));
	}
}
