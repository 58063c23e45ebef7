package com.lanvebex.plmdictionary.model;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

/**
 * Collects one MQL command in a buffer. Every append made since the last execution becomes part of
 * the next command.
 */
public class PLMDictionaryMqlCommand {
	private static final String _separator = "|";

	/**
	 * Temporary object used to consolidate the MQL that we need to process
	 */
	private StringBuffer _command = new StringBuffer();

	/**
	 * Append a String to command
	 * @param mql
	 * @return this for chaining method call
	 */
	public PLMDictionaryMqlCommand append(String mql) {
		_command.append(mql);
		return this;
	}
	
	/**
	 * MQL command of MQLCommand as a list with "|" separator
	 * @param context
	 * @return list of split part of MQL command
	 * @throws MatrixException
	 */
	public List<String> tokenizedMql(Context context) throws MatrixException {
		return tokenizedMql(context, _separator);
	}

	/**
	 * MQL command of MQLCommand as a list with <separator> separator,
	 * an empty value between two separators is returned as ";"
	 * @param context
	 * @param separator
	 * @return list of split part of MQL command
	 * @throws MatrixException
	 */
	public List<String> tokenizedMql(Context context, String separator) throws MatrixException {
		List<String> res = new ArrayList<String>();
		// Delimiters are returned as tokens so that two in a row can be detected. For example,
		// "a||b" gives a, ;, b. A leading or trailing empty value gives no ";".
		StringTokenizer tokenString = new StringTokenizer(mql(context), separator, true);
		String previousToken = "";

        while (tokenString.hasMoreElements() ) {
                String thisToken = tokenString.nextToken();
                if (thisToken.compareTo(separator) == 0) {
                        if (previousToken.compareTo(separator) == 0) {
                                res.add(";");
                        }
                }
                else
                {
                    res.add(thisToken);
                }
                previousToken = thisToken;
        }
		return res;
	}

	/**
	 * Execute MQL command and create new StringBuffer
	 * @param context
	 * @return result of MQL Command
	 * @throws MatrixException
	 */
	public String mql(Context context) throws MatrixException {
		try {
			return MQLCommand.executeCommand(new MQLCommand(), context, _command.toString());
		} finally {
			// Starting a new buffer after each execution keeps one call's text out of the next.
			_command = new StringBuffer();
		}
	}	
}
