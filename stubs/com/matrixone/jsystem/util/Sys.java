// Stand-in for the platform's com.matrixone.jsystem.util.Sys: environment settings and assertions.
package com.matrixone.jsystem.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Environment settings and assertions.
 */
public class Sys {

	private static final Logger _logger = LoggerFactory.getLogger(Sys.class);

	/**
	 * @return the environment variable, null when unset
	 */
	public static String getEnv(String name) {
		return System.getenv(name);
	}

	/**
	 * @return the environment variable, else the Java system property of that name, null when both are unset
	 */
	public static String getEnvEx(String name) {
		String value = System.getenv(name);
		if (value == null)
			value = System.getProperty(name);
		return value;
	}

	/**
	 * A false condition is reported to the log with the caller's stack; the call then returns.
	 */
	public static void Assert(boolean condition) {
		if (!condition)
			_logger.error("Assertion failed", new Throwable("Sys.Assert(false)"));
	}
}
