/*
 * Exposes a subroutine element's stored "Signature" and "Implementation" property values through
 * the core dictionary interface. Values come from the inherited property map, whose lookups
 * lower-case the key, so "Signature" finds the stored "signature" set. The overloads that take a
 * Context ignore it and delegate to the getters without a context.
 */
package com.lanvebex.plmdictionary.model.behavioral;

import com.lanvebex.plmdictionary.model.emof.EmofClass;
import com.lanvebex.plmdictionary.model.emof.EmofOperation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryImplementation;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionarySignature;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionarySubRoutine;

import java.util.HashSet;
import java.util.Iterator;

import matrix.db.Context;

public class PLMDictionarySubRoutine extends EmofOperation implements IVPLMCoreDictionarySubRoutine {
	
	/**
	 * Binds the instance to the metaclass registered under this name; the field is null if no
	 * EmofClass with that name was built before.
	 */
	PLMDictionarySubRoutine() {
		metaClass = EmofClass.getClass("PLMDictionarySubRoutine");
	}
	
	public PLMDictionarySignature getSignatureImpl() {
		// Yields one value of the set, or null when no signature was added.
		return (PLMDictionarySignature) getPropertyValue("Signature");
	}
	
	@Override
	public IVPLMCoreDictionarySignature getSignature() {
		return getSignatureImpl();
	}
	
	/**
	 * Copies the values into a new set and casts each one, so any other kind of value, such as an
	 * XLink not yet resolved, raises ClassCastException. The set is empty when no implementation
	 * was added.
	 */
	public HashSet getImplementationsImpl() {
		Iterator iter = getPropertyValues("Implementation").iterator();
		HashSet rundtime = new HashSet();
		while (iter.hasNext()) {
			PLMDictionaryImplementation obj = (PLMDictionaryImplementation) iter.next();
			rundtime.add(obj);
		}
		return rundtime;
	}
	
	@Override
	public HashSet getImplementations() {
		Iterator iter = getPropertyValues("Implementation").iterator();
		HashSet rundtime = new HashSet();
		while (iter.hasNext()) {
			IVPLMCoreDictionaryImplementation obj = (IVPLMCoreDictionaryImplementation) iter.next();
			rundtime.add(obj);
		}
		return rundtime;
	}
	
	@Override
	public IVPLMCoreDictionarySignature getSignature(Context context) {
		return getSignature();
	}
	
	@Override
	public HashSet getImplementations(Context context) {
		return getImplementations();
	}
	
	@Override
	public String getName(Context context) {
		return getName();
	}

}
