/*
 * Describes one domain admin: a named, oid-identified group of business domains kept as parallel
 * name and oid lists. Creating one registers it with the dictionary, environments search these
 * admins to attach domains to their modelers, and dump renders the group as XML.
 */
package com.lanvebex.plmdictionary.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PLMDictionaryEnvironmentDomainImpl {
	private String _name;
	private String _visible;
	private String _rootBuisnessDomain;
	private String _oid;
	/**
	 * Parallel with _listBuisnessDomainOid: slot i of both lists is the same business domain.
	 */
	private List<String> _listBuisnessDomainName = new ArrayList();
	private List<String> _listBuisnessDomainOid = new ArrayList();

	public PLMDictionaryEnvironmentDomainImpl(String oid, String name,
			String visible, String rootBusinessDomain) {
		this._name = name;
		this._visible = visible;
		this._rootBuisnessDomain = rootBusinessDomain;
		this._oid = oid;

		PLMDictionaryManager.getDictionary().addDomainAdmin(this);
	}

	public String getName() {
		return this._name;
	}

	protected String getVisible() {
		return this._visible;
	}

	protected String getRootBuisnessDomain() {
		return this._rootBuisnessDomain;
	}

	protected String getOid() {
		return this._oid;
	}

	/**
	 * Appends without a duplicate check and records the name and oid as taken in
	 * PLMDictionaryUtil.
	 */
	public void addBuisnessDomain(String name, String oid) {
		this._listBuisnessDomainName.add(name);
		this._listBuisnessDomainOid.add(oid);
		PLMDictionaryUtil.addExistingName(name);
		PLMDictionaryUtil.addExistingOid(oid);
	}

	protected String dump() {
		String dico = "   <DOMAIN Oid=\"" + getOid() + "\" Name=\"" + getName()
				+ "\" Visible=\"" + getVisible() + "\" " + "RootBusinessDomain"
				+ "=\"" + getRootBuisnessDomain() + "\">\n";

		Iterator iter = this._listBuisnessDomainName.iterator();
		int index = 0;
		while (iter.hasNext()) {
			String name = (String) iter.next();
			// Each name is paired with the oid in the same slot.
			int nb = index++;
			String oid = (String) this._listBuisnessDomainOid.get(nb);
			dico = dico + "     <BUSINESSDOMAIN Oid=\"" + oid + "\" Name=\""
					+ name + "\" MetaDataName=\"";
			dico = dico + name;
			dico = dico + "\" Editor=\"VDefault\" EnoviaFlag=\"Y\" DataModeler=\"SDM\"/>";
			dico = dico + "\n";
		}
		dico = dico + "   </DOMAIN>\n\n";

		return dico;
	}

	/**
	 * Returns the live name list, which environments iterate to match modeler names.
	 */
	protected List<String> getBuisnessDomainName() {
		return this._listBuisnessDomainName;
	}

	/**
	 * Matches against the business domain oids, not the names, using exact string equality; a null
	 * list element would throw.
	 */
	protected boolean containsBuinessDomain(String domainName) {
		Iterator iter = this._listBuisnessDomainOid.iterator();
		while (iter.hasNext()) {
			String nomModeleur = (String) iter.next();
			if (nomModeleur.equals(domainName))
				return true;
		}
		return false;
	}
}
