// Stand-in for the platform's com.matrixone.jsystem.util.UUID: a fresh random identifier (java.util.UUID).
package com.matrixone.jsystem.util;

/**
 * Random identifiers.
 */
public class UUID {

	/**
	 * @return a new random uuid, 32 hex digits with dashes (8-4-4-4-12)
	 */
	public static String getNewUUIDString() {
		return java.util.UUID.randomUUID().toString();
	}
}
