package com.lanvebex.plmdictionary.translation;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Wraps the inner reader in order to remove the UTF-8 BOM if found at the start: the characters 0xEF 0xBB 0xBF
 * of a byte-wise reader, or the single U+FEFF of a UTF-8 reader.
 */
public class StripBomReader extends Reader {

	private Reader _reader;
	private char[] _buffer;
	private int _count;
	private int _pos;
	private static final char[] UTF8_BOM = { 0xEF, 0xBB, 0xBF };

	public StripBomReader(Reader reader) {
		_reader = reader;
	}

	public void close() throws IOException {
		_reader.close();
	}

	/**
	 * The first call reads up to three chars into _buffer. Those chars are handed out from _pos
	 * until it reaches _count, and later reads go straight to the inner reader.
	 */
	public int read(char[] cbuf, int off, int len) throws IOException {
		if (_buffer == null) {
			_buffer = new char[UTF8_BOM.length];
			int count = 0;			
			while (count != -1 && _count < UTF8_BOM.length) {
				count = _reader.read(_buffer, _count, UTF8_BOM.length - _count);

				// compute result
				if (count != -1) {
					_count += count;
				}
			}
			// strip BOM (if any)
			if (Arrays.equals(UTF8_BOM, _buffer)) {
				// A match marks every buffered char as consumed. A stream shorter than three chars
				// never matches, and an empty one returns -1 on the first call.
				_pos = _count;
			} else if (_count > 0 && _buffer[0] == '\uFEFF') {
				// A UTF-8 decoding reader yields the BOM as the one char U+FEFF.
				_pos = 1;
			}
		}
		// read remaining chars
		if (_pos == _count) {
			return _reader.read(cbuf, off, len);
		}
		// read remaining buffered chars
		int count = _count - _pos < len ? _count - _pos : len;
		System.arraycopy(_buffer, _pos, cbuf, off, count);
		_pos += count;
		return count;
	}

}
