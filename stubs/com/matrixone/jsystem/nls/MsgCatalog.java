// Stand-in for the platform's com.matrixone.jsystem.nls.MsgCatalog: reads message catalogs
// (<catalog>.CATNls, lines key = "text";) from the classpath, laid out like the tenant resources zip.
package com.matrixone.jsystem.nls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Message catalogs. English ("en", or no language) is read from <code>/&lt;catalog&gt;.CATNls</code>,
 * another language from its folder: <code>/French/</code>, <code>/German/</code>, <code>/Italian/</code>,
 * <code>/Spanish/</code>, <code>/Japanese/</code>, <code>/Simplified_Chinese/</code> for fr, de, it, es,
 * ja, cn (another code is used as the folder name). A catalog is read once, in UTF-8; a leading byte
 * order mark and lines that are not <code>key = "text";</code> are skipped.
 */
public class MsgCatalog {

	private static final Map<String, String> _folders = new HashMap<String, String>();
	static {
		_folders.put("fr", "French");
		_folders.put("de", "German");
		_folders.put("it", "Italian");
		_folders.put("es", "Spanish");
		_folders.put("ja", "Japanese");
		_folders.put("cn", "Simplified_Chinese");
	}

	/** Catalogs read so far, by resource path; an absent catalog is kept empty */
	private static final Map<String, Map<String, String>> _catalogs = new ConcurrentHashMap<String, Map<String, String>>();

	/**
	 * @return the text of key in the catalog for lang, null when the catalog or the key is absent
	 */
	public static String getMessage(String lang, String catalog, String key) throws IOException {
		String path = "/" + catalog + ".CATNls";
		if (lang != null && !lang.isEmpty() && !lang.equals("en"))
			path = "/" + _folders.getOrDefault(lang, lang) + path;
		Map<String, String> messages = _catalogs.get(path);
		if (messages == null) {
			messages = read(path);
			_catalogs.put(path, messages);
		}
		return messages.get(key);
	}

	private static Map<String, String> read(String path) throws IOException {
		Map<String, String> messages = new HashMap<String, String>();
		InputStream stream = MsgCatalog.class.getResourceAsStream(path);
		if (stream == null)
			return messages;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.replace("\ufeff", "").trim();
				int equal = line.indexOf('=');
				int open = line.indexOf('"', equal + 1);
				int close = line.lastIndexOf('"');
				if (equal > 0 && open > equal && close > open && line.endsWith(";"))
					messages.put(line.substring(0, equal).trim(), line.substring(open + 1, close));
			}
		}
		return messages;
	}
}
