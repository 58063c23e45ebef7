package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;
import matrix.db.Context;

/**
 * Public API access to the customized dictionary as JSON.
 */
public interface IPLMDictionaryJsonPublicItf {

	/**
	 * @param context the database context
	 * @return the JSON of the customized dictionary
	 */
	JsonObject getJsonDictionaryCUSTO(Context context);
}
