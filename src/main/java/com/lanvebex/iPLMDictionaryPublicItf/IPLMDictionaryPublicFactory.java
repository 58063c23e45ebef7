package com.lanvebex.iPLMDictionaryPublicItf;

/**
 * Entry point to the public dictionary API.
 */
public class IPLMDictionaryPublicFactory {

	/**
	 * Not implemented yet: always returns null, so callers must expect null.
	 *
	 * @return the public dictionary, or null when none is available
	 */
	public IPLMDictionaryPublicItf getDictionary() {
		return null;
	}
}
