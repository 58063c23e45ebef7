// Stand-in for the platform's com.lanvebex.infra.scramble.ScramblingFactory. It holds NO scrambling
// algorithm and NO decoder: its IScrambling leaves every buffer unchanged, so scramble/unscramble copy files as they are.
package com.lanvebex.infra.scramble;

import com.lanvebex.infra.scramble.itf.IScrambling;

/**
 * Gives the scrambler of a version; here one that changes no byte.
 */
public class ScramblingFactory {

	/**
	 * @return the current version, "2"
	 */
	public static String getCurrentVersion() {
		return "2";
	}

	/**
	 * @return a scrambler that leaves the buffer unchanged, whatever the version
	 */
	public static IScrambling getInstance(String version) {
		return new IScrambling() {
			@Override
			public void scramble(byte[] buffer, int offset, int length, String scrambleVersion) {
				// stand-in: no byte changed
			}

			@Override
			public void unscramble(byte[] buffer, int offset, int length, String scrambleVersion) {
				// stand-in: no byte changed
			}
		};
	}
}
