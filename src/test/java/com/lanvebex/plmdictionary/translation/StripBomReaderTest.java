/*
 * Checks StripBomReader over an InputStreamReader, with and without a leading mark and under two
 * charsets. readAll collects the text through a two-character buffer, so each result is gathered
 * over several read calls.
 */
package com.lanvebex.plmdictionary.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * StripBomReader as the translators use it: over an InputStreamReader on the metadata bytes.
 */
class StripBomReaderTest {

	private static String readAll(byte[] bytes, Charset charset) throws IOException {
		StringBuilder text = new StringBuilder();
		try (Reader reader = new StripBomReader(new InputStreamReader(new ByteArrayInputStream(bytes), charset))) {
			// Two characters per call, fewer than the mark plus any text, so no result comes from
			// a single read.
			char[] buffer = new char[2];
			int count;
			while ((count = reader.read(buffer, 0, buffer.length)) != -1)
				text.append(buffer, 0, count);
		}
		return text.toString();
	}

	@Test
	void dropsTheBomAndKeepsTextWithoutOne() throws IOException {
		byte[] plain = "<Package/>".getBytes(StandardCharsets.UTF_8);
		byte[] withBom = new byte[plain.length + 3];
		withBom[0] = (byte) 0xEF;
		withBom[1] = (byte) 0xBB;
		withBom[2] = (byte) 0xBF;
		System.arraycopy(plain, 0, withBom, 3, plain.length);

		assertEquals("<Package/>", readAll(withBom, StandardCharsets.UTF_8));
		// Decoded as ISO-8859-1, the three bom bytes become three characters, and those are
		// dropped too.
		assertEquals("<Package/>", readAll(withBom, StandardCharsets.ISO_8859_1));
		assertEquals("<Package/>", readAll(plain, StandardCharsets.UTF_8));
		// Input only two characters long, with no mark, comes back whole.
		assertEquals("ab", readAll("ab".getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
	}
}
