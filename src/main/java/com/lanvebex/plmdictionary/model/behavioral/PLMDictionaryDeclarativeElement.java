/*
 * Declares getUuid for elements identified by a uuid string.
 */
package com.lanvebex.plmdictionary.model.behavioral;

public interface PLMDictionaryDeclarativeElement {
	public String getUuid();
}
