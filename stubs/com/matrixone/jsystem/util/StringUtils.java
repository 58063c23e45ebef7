// Stand-in for the platform's com.matrixone.jsystem.util.StringUtils: literal replace and split.
package com.matrixone.jsystem.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * Replaces every occurrence of target, taken literally (no pattern).
	 * @return the new text, null when text is null
	 */
	public static String replaceAll(String text, String target, String replacement) {
		if (text == null)
			return null;
		return text.replace(target, replacement);
	}

	/**
	 * Splits text at each of the separator characters, like a StringTokenizer: empty parts are
	 * dropped and parts are not trimmed ("A;B C" on ";" gives "A", "B C").
	 * @return the parts, none when text is null
	 */
	public static String[] split(String text, String separators) {
		List<String> parts = new ArrayList<String>();
		if (text != null) {
			StringTokenizer tokenizer = new StringTokenizer(text, separators);
			while (tokenizer.hasMoreTokens())
				parts.add(tokenizer.nextToken());
		}
		return parts.toArray(new String[0]);
	}
}
