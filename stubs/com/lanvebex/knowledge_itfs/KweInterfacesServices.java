// Stand-in for the platform's com.lanvebex.knowledge_itfs.KweInterfacesServices: the magnitude names
// read from the magnitudes file of the dictionary, /vplm/metadata/CATCkeMagnitudes.dim on the classpath.
package com.lanvebex.knowledge_itfs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Knowledge services.
 */
public class KweInterfacesServices {

	private static final Logger _logger = LoggerFactory.getLogger(KweInterfacesServices.class);

	/**
	 * The names of the magnitudes file in file order: each header line (a line holding ':', e.g.
	 * "LENGTH:") gives a name, the ':' removed and trimmed ("LENGTH").
	 * @return a new mutable list, empty when the file is absent or unreadable
	 */
	public static List<String> getMagnitudeNamesForDMC() {
		List<String> names = new ArrayList<String>();
		InputStream stream = KweInterfacesServices.class.getResourceAsStream("/vplm/metadata/CATCkeMagnitudes.dim");
		if (stream == null)
			return names;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String word = line.replace('\t', ' ').trim();
				if (word.indexOf(':') >= 0)
					names.add(word.replace(':', ' ').trim());
			}
		} catch (IOException e) {
			_logger.error("Cannot read the magnitudes file", e);
		}
		return names;
	}
}
