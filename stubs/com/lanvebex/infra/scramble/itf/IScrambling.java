// Stand-in for the platform's com.lanvebex.infra.scramble.itf.IScrambling. No scrambling
// algorithm is written here: the stand-in's implementation changes no byte (see ScramblingFactory).
package com.lanvebex.infra.scramble.itf;

/**
 * Scrambles or unscrambles bytes in place.
 */
public interface IScrambling {

	void scramble(byte[] buffer, int offset, int length, String version);

	void unscramble(byte[] buffer, int offset, int length, String version);
}
