package com.lanvebex.iPLMDictionaryPublicItf;

import com.lanvebex.plmdictionary.model.PLMDictionary;

/**
 * Entry point to the public dictionary API.
 */
public class IPLMDictionaryPublicFactory {

	/**
	 * @return the dictionary loaded by the host; its lookups with a Context reach the tenant's
	 *         dictionary. Null while none is loaded.
	 */
	public IPLMDictionaryPublicItf getDictionary() {
		return PLMDictionary.getDictionary();
	}
}
