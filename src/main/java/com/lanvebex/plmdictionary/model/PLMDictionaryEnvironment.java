/*
 * Holds one named dictionary environment: the modelers (packages) it may author and use, and the
 * environment domains derived from them. Modelers are first recorded by name, then
 * solvePendingReference resolves those names to modeler objects through PLMDictionaryManager. Each
 * resolved authoring modeler pulls in the first domain admin whose business domains match it. Each
 * role keeps three views: raw names, resolved objects, and a filtered "ForRADE" name list of Custo
 * (and, for usable, Top) modelers, which the delete methods keep aligned while rebuilding the
 * domain lists. dump renders the environment as dictionary XML, and saveEnvironment writes a
 * separate .environment file once prepareSaveEnvironment reports no uncustomized package.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnvironment;
import com.lanvebex.vplmradedictionaryinterfaces.IVPLMRADEDictionaryEnvironment;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEDictionaryException;
import com.lanvebex.vplmradedictionaryinterfaces.VPLMRADEEnvironmentException;
import com.matrixone.jsystem.util.Sys;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PLMDictionaryEnvironment implements
		IVPLMRADEDictionaryEnvironment, IVPLMCoreDictionaryEnvironment {
	private final String CN = "PLMDictionaryEnvironment";
	protected static Logger _logger = LoggerFactory.getLogger("PLMDictionary");
	private String _name = "";
	private String _oid = "";
	/**
	 * Names as declared, before resolution; solvePendingReference turns them into entries of
	 * _listAuthoringModeler.
	 */
	private List<String> _listAuthoringModelerName = new ArrayList();
	/**
	 * Names of authoring modelers whose type is exactly "Custo"; the domain rebuild after deletes
	 * and the save completeness check read only this list.
	 */
	private List<String> _listAuthoringModelerNameForRADE = new ArrayList();
	private List<PLMDictionaryModeler> _listAuthoringModeler = new ArrayList();
	private List<String> _listUsableModelerName = new ArrayList();
	private List<String> _listUsableModelerNameForRADE = new ArrayList();
	/**
	 * Resolved usable modelers; the matching name list for RADE collects those of type "Custo" or
	 * "Top".
	 */
	private List<PLMDictionaryModeler> _listUsableModeler = new ArrayList();
	private boolean _isDeleded = false;
	/**
	 * These three lists are parallel: slot i of each describes the same environment domain, so
	 * every add and clear must touch all three together.
	 */
	private List<String> _listEnvironmentDomainName = new ArrayList();
	private List<String> _listEnvironmentDomainOid = new ArrayList();
	private List<String> _listEnvironmentDomainOidDomain = new ArrayList();

	/**
	 * Registers the new environment with the dictionary and records its name and oid as taken, so
	 * later generated names and oids avoid them; only the name is validated, and an empty oid is
	 * filled in later by dump.
	 */
	public PLMDictionaryEnvironment(String environmentName, String oid)
			throws VPLMRADEEnvironmentException {
		if ((environmentName == null) || (environmentName.equals(""))) {
			throw new VPLMRADEEnvironmentException(
					"Name missing for the new environment");
		}

		this._name = environmentName;
		this._oid = oid;
		PLMDictionaryManager.getDictionary().addEnvironment(this);
		PLMDictionaryUtil.addExistingName(environmentName);
		PLMDictionaryUtil.addExistingOid(oid);
	}

	public String getName() {
		return this._name;
	}

	public String getOid() {
		return this._oid;
	}

	/**
	 * Read-only views, unlike the name getters further down, which hand out the internal lists
	 * themselves.
	 */
	public List<PLMDictionaryModeler> getAuthoringModelers() {
		return Collections.unmodifiableList(_listAuthoringModeler);
	}

	public List<PLMDictionaryModeler> getUsableModelers() {
		return Collections.unmodifiableList(_listUsableModeler);
	}

	public void addAuthoringModelerName(String name) {
		if (!this._listAuthoringModelerName.contains(name)) {
			this._listAuthoringModelerName.add(name);
		}
	}

	public void addUsableModelerName(String name) {
		if (!this._listUsableModelerName.contains(name)) {
			this._listUsableModelerName.add(name);
		}
	}

	/**
	 * Adds a resolved modeler once (by equals) and attaches the environment domain whose business
	 * domain oids contain the modeler's domain from the data RDB.
	 */
	private void addAuthoringModeler(PLMDictionaryModeler modeler)
			throws VPLMRADEEnvironmentException {
		if (!this._listAuthoringModeler.contains(modeler)) {
			String modelerName;
			// Two customization modelers in one environment may not extend the same super modeler;
			// the second one is rejected before anything is changed.
			if (modeler.isCustoModeler()) {
				Iterator<PLMDictionaryModeler> iter = this._listAuthoringModeler
						.iterator();
				List<String> list3 = new ArrayList();
				String modName = null;
				while (iter.hasNext()) {
					PLMDictionaryModeler modeler1 = (PLMDictionaryModeler) iter
							.next();
					if (modeler1.isCustoModeler()) {
						list3.add(modeler1.getSuperModelerName());
					}
				}
				if (list3.contains(modeler.getSuperModelerName())) {
					throw new VPLMRADEEnvironmentException("The Super Modeler "
							+ modeler.getSuperModelerName() + " of the modeler "
							+ modeler.getName() + " of the environment "
							+ getName() + " is already the super modeler of "
							+ "another modeler");
				}
			}

			// From here the modeler is committed even if no domain admin matches; in that case no
			// environment domain is added.
			this._listAuthoringModeler.add(modeler);

			boolean found = false;
			modelerName = modeler.getName();
			String domain = PLMDictionary.getDictionary()
					.getBuinessDomainFromDataRDB(modelerName);
			Iterator iter = PLMDictionary.getDictionary().getDomainsAdmin()
					.iterator();
			// Only the first matching domain admin is used; later matches are ignored.
			while ((iter.hasNext()) && (!found)) {
				PLMDictionaryEnvironmentDomainImpl domainAdmin = (PLMDictionaryEnvironmentDomainImpl) iter
						.next();
				if (domainAdmin.containsBuinessDomain(domain)) {
					addEnvironmentDomain(domainAdmin.getName(),
							domainAdmin.getOid());
					found = true;
				}
			}

			// This uses the exact type string, while the super-modeler check above uses
			// isCustoModeler, so the two filters are separate tests.
			if (modeler.getModelerType().compareTo("Custo") == 0) {
				this._listAuthoringModelerNameForRADE.add(modeler.getName());
				if (isTracing())
					_logger.trace("PLMDictionaryEnvironment--- Modeler "
							+ modeler.getName() + " is added in "
							+ this._name + "----");
			}
		}
	}

	private void addUsableModeler(PLMDictionaryModeler modeler) {
		if (!(this._listUsableModeler.contains(modeler))) {
			this._listUsableModeler.add(modeler);
			if ((modeler.getModelerType().compareTo("Custo") == 0)
					|| (modeler.getModelerType().compareTo("Top") == 0))
				this._listUsableModelerNameForRADE.add(modeler.getName());
		}
	}

	/**
	 * Resolves every recorded authoring and usable name into a modeler object; must run after all
	 * modelers are loaded into PLMDictionaryManager.
	 */
	protected void solvePendingReference() throws Exception {
		String shr = "::solvePendingReference-";
		String s;
		String tmp;
		PLMDictionaryModeler modeler;
		PLMDictionary.writeLogFile("--- Solving pending references in Environment "
				+ getName());
		// When this environment variable is set, recorded names are first mapped to package
		// modeler names before lookup.
		s = Sys.getEnv("_PLMDictionary_ModelerName_Convergence");

		Iterator<String> iter = this._listAuthoringModelerName.iterator();
		while (iter.hasNext()) {

			tmp = (String) iter.next();
			if (s != null) {
				tmp = PLMDictionary.getPackageModelerName(tmp);
			}
			modeler = PLMDictionaryManager.getDictionary().getModelerImpl(tmp);
			if (modeler != null) {
				try {
					addAuthoringModeler(modeler);
				} catch (VPLMRADEEnvironmentException e) {
					System.out.println(e.getMessage());
				}
			} else if ((tmp.equals("PLMCKESAMPLE2_ER"))
					|| (tmp.equals("ParametricModeler"))) {
				System.out
						.println(tmp
								+ " ignored in PLMDictionaryEnvironment.solvePendingReference");
			} else {
				tmp = "PLMDictionaryEnvironment"
						+ shr
						+ " *** ERROR *** Could not solve Authoring Modelers for Environment "
						+ getName() + ": Modeler " + tmp
						+ " has not been loaded";
				PLMDictionary.writeLogFile(tmp);
				// Any other unresolved name is logged and aborts the whole resolution, leaving
				// later names unresolved and earlier ones already added.
				throw new Exception(tmp);
			}
		}

		iter = this._listUsableModelerName.iterator();
		while (iter.hasNext()) {
			tmp = (String) iter.next();
			if (s != null) {
				tmp = PLMDictionary.getPackageModelerName(tmp);
			}
			modeler = PLMDictionaryManager.getDictionary().getModelerImpl(tmp);
			if (modeler != null)
				addUsableModeler(modeler);
			else if ((tmp.equals("PLMCKESAMPLE2_ER"))
					|| (tmp.equals("ParametricModeler"))) {
				System.out
						.println(tmp
								+ " ignored in PLMDictionaryEnvironment.solvePendingReference");
			} else {
				tmp = "PLMDictionaryEnvironment"
						+ shr
						+ " *** ERROR *** Could not solve Usable Modelers for Environment "
						+ getName() + ": Modeler " + tmp
						+ " has not been loaded";
				PLMDictionary.writeLogFile(tmp);
				throw new Exception(tmp);
			}
		}
	}

	/**
	 * Appends one entry to each parallel list without a duplicate check; the two-argument overload
	 * below is the one that prevents duplicates.
	 */
	public void addEnvironmentDomain(String nameDomain, String oidDomain,
			String oidModelerDomain) {
		this._listEnvironmentDomainName.add(nameDomain);
		this._listEnvironmentDomainOid.add(oidDomain);
		this._listEnvironmentDomainOidDomain.add(oidModelerDomain);
		PLMDictionaryUtil.addExistingName(nameDomain);
		PLMDictionaryUtil.addExistingOid(oidDomain);
	}

	/**
	 * Builds this environment's XML block; it first adds domains for every authoring top modeler,
	 * so it changes state and can assign an oid as a side effect.
	 */
	protected String dump() {
		PLMDictionaryModeler modeler;
		int found;
		Iterator topIter = PLMDictionaryManager.getDictionary()
				.getAuthoringTopModeler().iterator();
		// For each top modeler, the first domain admin listing the modeler's name among its
		// business domain names is attached; the found flag stops the admin loop after that match.
		while (topIter.hasNext()) {
			modeler = (PLMDictionaryModeler) topIter.next();

			found = 0;
			Iterator iter2 = PLMDictionary.getDictionary().getDomainsAdmin()
					.iterator();
			while ((iter2.hasNext()) && (found == 0)) {

				PLMDictionaryEnvironmentDomainImpl impl = (PLMDictionaryEnvironmentDomainImpl) iter2
						.next();
				Iterator iter3 = impl.getBuisnessDomainName().iterator();
				while (iter3.hasNext()) {
					String name = (String) iter3.next();
					if (modeler.getName().compareTo(name) == 0) {
						addEnvironmentDomain(impl.getName(), impl.getOid());
						found = 1;
						break;
					}
				}
			}
		}

		// An environment created without an oid gets a generated one here, so the same oid is
		// reused by later dumps.
		if (this._oid.length() == 0) {
			this._oid = PLMDictionaryUtil.getUniqueOid(16, "ENOE_"
					+ this._name);
		}
		String dico = "   <ENVIRONMENT Oid=\"" + this._oid + "\" Name=\""
				+ this._name + "\">\n";
		dico = dico + "\n";
		Iterator iter = this._listEnvironmentDomainName.iterator();
		int index = 0;
		while (iter.hasNext()) {
			String name = (String) iter.next();
			// Each name is paired with the oids in the same slot of the parallel lists.
			int nb = index++;
			String oid = (String) this._listEnvironmentDomainOid.get(nb);
			String oidModel = (String) this._listEnvironmentDomainOidDomain
					.get(nb);
			dico = dico + "     <ENVIRONMENT.DOMAIN Oid=\"" + oid
					+ "\" Name=\"" + name + "\" Domain=\"" + oidModel + "\">";
			dico = dico + "\n";

			// share collects AUTHORING lines and share1 collects USABLE lines, so within a domain
			// all AUTHORING entries are written before all USABLE ones.
			String share = "";
			String share1 = "";
			// Looks up the domain admin by the modeler-domain oid stored in the same slot; e.g.
			// slot with Domain="D" whose admin lists business domains [X, Y], where X is an
			// authoring name, yields one AUTHORING line for X's data RDB oid.
			PLMDictionaryEnvironmentDomainImpl admin = PLMDictionaryManager
					.getDictionary().getDomainAdmin(oidModel);
			Iterator iter2 = admin.getBuisnessDomainName().iterator();
			while (iter2.hasNext()) {
				String domainName = (String) iter2.next();

				if ((this._listAuthoringModelerName.contains(domainName))
						|| (this._listAuthoringModelerNameForRADE
								.contains(domainName))) {
					share = share
							+ "       <ENVIRONMENT.DOMAIN.AUTHORING DataDomain=\""
							+ PLMDictionaryManager.getDictionary()
									.getDataRDBOid(domainName) + "\"/>\n";
				}
				if ((this._listUsableModelerName.contains(domainName))
						|| (this._listUsableModelerNameForRADE
								.contains(domainName))) {
					share1 = share1
							+ "       <ENVIRONMENT.DOMAIN.USABLE DataDomain=\""
							+ PLMDictionaryManager.getDictionary()
									.getDataRDBOid(domainName) + "\"/>\n";
				}
			}
			dico = dico + share;
			dico = dico + share1;
			dico = dico + "     </ENVIRONMENT.DOMAIN>";
			dico = dico + "\n";
		}
		dico = dico + "   </ENVIRONMENT>\n";

		return dico;
	}

	/**
	 * Adds a domain only if this modeler-domain oid is not yet attached, generating a fresh unique
	 * oid and a unique name of the form environment name plus "." plus label through
	 * PLMDictionaryUtil.
	 */
	protected void addEnvironmentDomain(String label, String oidModelerDomain) {
		if (!(this._listEnvironmentDomainOidDomain.contains(oidModelerDomain))) {
			String oid = PLMDictionaryUtil.getUniqueOid(16, "ENOEE_"
					+ this._name);
			String name = PLMDictionaryUtil.getUniqueName(40, this._name + "."
					+ label);

			addEnvironmentDomain(name, oid, oidModelerDomain);
		}
	}

	/**
	 * Resolves the modeler, registers it in the admin, then makes it both authoring and usable; if
	 * the authoring add throws, the usable steps are not reached.
	 */
	public void addAuthoringModelers(String modelerName)
			throws VPLMRADEEnvironmentException {
		PLMDictionaryModeler topModeler = PLMDictionaryManager.getDictionary()
				.getModelerImpl(modelerName);

		PLMDictionary.getDictionary().addNewModelerToAdmin(topModeler);
		addAuthoringModeler(topModeler);
		addAuthoringModelerName(modelerName);

		addUsableModeler(topModeler);
		addUsableModelerName(modelerName);
	}

	/**
	 * Same as addAuthoringModelers but only for the usable role; the modeler is resolved by name,
	 * with no null check here.
	 */
	public void addUsableModelers(String modelerName) {
		PLMDictionaryModeler topModeler = PLMDictionaryManager.getDictionary()
				.getModelerImpl(modelerName);
		PLMDictionary.getDictionary().addNewModelerToAdmin(topModeler);
		addUsableModeler(topModeler);
		addUsableModelerName(modelerName);
	}

	/**
	 * Returns the internal Custo-only list itself, so callers see later adds and deletes.
	 */
	public List<String> getAuthoringModelersName() {
		return this._listAuthoringModelerNameForRADE;
	}

	public List<String> getUsableModelersName() {
		return this._listUsableModelerNameForRADE;
	}

	/**
	 * Removes the name from the raw and RADE name lists and the resolved modeler from the object
	 * list; usable removals leave the environment domains untouched.
	 */
	public void deleteUsableModeler(String usabelModelerName) {
		PLMDictionaryModeler usableModeler = (PLMDictionaryModeler) PLMDictionaryManager
				.getDictionary().getModeler(usabelModelerName);
		if (this._listUsableModelerName.contains(usabelModelerName))
			this._listUsableModelerName.remove(usabelModelerName);
		if (this._listUsableModeler.contains(usableModeler))
			this._listUsableModeler.remove(usableModeler);
		if (this._listUsableModelerNameForRADE.contains(usabelModelerName))
			this._listUsableModelerNameForRADE.remove(usabelModelerName);
	}

	public void deleteAuthoringModeler(String authoringModelerName) {
		PLMDictionaryModeler authoringModeler = (PLMDictionaryModeler) PLMDictionaryManager
				.getDictionary().getModeler(authoringModelerName);
		if (this._listAuthoringModelerName.contains(authoringModelerName)) {
			this._listAuthoringModelerName.remove(authoringModelerName);
		}
		if (this._listAuthoringModeler.contains(authoringModeler)) {
			this._listAuthoringModeler.remove(authoringModeler);
		}
		if (this._listAuthoringModelerNameForRADE
				.contains(authoringModelerName)) {
			this._listAuthoringModelerNameForRADE.remove(authoringModelerName);
		}

		// Environment domains are discarded and rebuilt from the remaining Custo authoring names
		// only; domains that came only from non-Custo authoring modelers are not re-added.
		this._listEnvironmentDomainName.clear();
		this._listEnvironmentDomainOid.clear();
		this._listEnvironmentDomainOidDomain.clear();
		// Iterates a copy of the Custo name list while the rebuild adds domains.
		List list = new ArrayList();
		list.addAll(this._listAuthoringModelerNameForRADE);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String modelerName = (String) iter.next();

			boolean found = false;

			String domain = PLMDictionary.getDictionary()
					.getBuinessDomainFromDataRDB(modelerName);
			Iterator iter2 = PLMDictionary.getDictionary().getDomainsAdmin()
					.iterator();
			while (iter2.hasNext() && !(found)) {
				PLMDictionaryEnvironmentDomainImpl domainAdmin = (PLMDictionaryEnvironmentDomainImpl) iter2
						.next();
				Iterator iter3 = domainAdmin.getBuisnessDomainName().iterator();

				// Uses the same first-match rule as addAuthoringModeler, so a rebuilt environment
				// gets freshly generated domain oids and names.
				if (domainAdmin.containsBuinessDomain(domain)) {
					addEnvironmentDomain(domainAdmin.getName(),
							domainAdmin.getOid());
					found = true;
				}
			}
		}
	}

	/**
	 * List variant of deleteUsableModeler; each element must be a String or the cast fails.
	 */
	public void deleteUsableModelers(List usableModelerNames) {
		Iterator iter = usableModelerNames.iterator();
		while (iter.hasNext()) {
			String slect = (String) iter.next();
			PLMDictionaryModeler usableModeler = (PLMDictionaryModeler) PLMDictionaryManager
					.getDictionary().getModeler(slect);
			if (this._listUsableModelerName.contains(slect))
				this._listUsableModelerName.remove(slect);
			if (this._listUsableModeler.contains(usableModeler))
				this._listUsableModeler.remove(usableModeler);
			if (this._listUsableModelerNameForRADE.contains(slect))
				this._listUsableModelerNameForRADE.remove(slect);
		}
	}

	/**
	 * List variant of deleteAuthoringModeler; the domain rebuild runs once after all removals
	 * rather than per name.
	 */
	public void deleteAuthoringModelers(List selectedAuthorings) {
		Iterator iter = selectedAuthorings.iterator();
		while (iter.hasNext()) {
			String slect = (String) iter.next();
			PLMDictionaryModeler authoringModeler = (PLMDictionaryModeler) PLMDictionaryManager
					.getDictionary().getModeler(slect);
			if (this._listAuthoringModelerName.contains(slect)) {
				this._listAuthoringModelerName.remove(slect);
			}
			if (this._listAuthoringModeler.contains(authoringModeler)) {
				this._listAuthoringModeler.remove(authoringModeler);
			}
			if (this._listAuthoringModelerNameForRADE.contains(slect)) {
				this._listAuthoringModelerNameForRADE.remove(slect);
				if (isTracing())
					_logger.trace("PLMDictionaryEnvironment--- Modelr "
							+ slect + " is remove from " + this._name
							+ "----");
			}
		}
		this._listEnvironmentDomainName.clear();
		this._listEnvironmentDomainOid.clear();
		this._listEnvironmentDomainOidDomain.clear();

		List list = new ArrayList();
		list.addAll(this._listAuthoringModelerNameForRADE);
		iter = list.iterator();
		while (iter.hasNext()) {
			String modelerName = (String) iter.next();

			boolean found = false;

			String domain = PLMDictionary.getDictionary()
					.getBuinessDomainFromDataRDB(modelerName);
			Iterator iter2 = PLMDictionary.getDictionary().getDomainsAdmin()
					.iterator();
			while (iter2.hasNext() && !(found)) {
				PLMDictionaryEnvironmentDomainImpl domainAdmin = (PLMDictionaryEnvironmentDomainImpl) iter2
						.next();
				Iterator iter3 = domainAdmin.getBuisnessDomainName().iterator();

				if (domainAdmin.containsBuinessDomain(domain)) {
					addEnvironmentDomain(domainAdmin.getName(),
							domainAdmin.getOid());
					found = true;
				}
			}
		}
	}

	/**
	 * The "VPM" and "PLM_Team" environments cannot be modified; every other name can.
	 */
	public boolean isModifyAuthorized() {
		if ((this._name.compareTo("VPM") != 0)
				&& (this._name.compareTo("PLM_Team") != 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Only "PLM_Team" is refused as a copy source.
	 */
	public boolean isCopyFromAuthorized() {
		if (this._name.compareTo("PLM_Team") == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Checks the raw declared names, so it answers true before solvePendingReference has resolved
	 * the modeler.
	 */
	public boolean isAuthoringModeler(String authoringModelerName) {
		if (this._listAuthoringModelerName.contains(authoringModelerName)) {
			return true;
		}
		return false;
	}

	public boolean isUsableModeler(String usableModelerName) {
		return this._listUsableModelerName.contains(usableModelerName);
	}

	/**
	 * Adds already-resolved top modelers; on success the name is appended to both raw name lists
	 * directly, without the duplicate checks of the add-name methods.
	 */
	public void addAuthoringTopModelers(List lst) {
		Iterator ite = lst.iterator();

		while (ite.hasNext()) {
			PLMDictionaryModeler mod = (PLMDictionaryModeler) ite.next();
			try {

				addAuthoringModeler(mod);
				this._listAuthoringModelerName.add(mod.getName());

				this._listUsableModelerName.add(mod.getName());
			} catch (VPLMRADEEnvironmentException e) {
				String msg = "PLMDictionaryEnvironment*** ERROR *** "
						+ e.getMessage();

				if (isTracing())
					_logger.trace(msg);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public List prepareSaveEnvironment() {
		List modelersNotCusto = new ArrayList();

		List publicPackages = new ArrayList();
		publicPackages = PLMDictionaryManager.getDictionary()
				.getPublicPackageNames("ToBeCustomized");

		for (Iterator iterator = publicPackages.iterator(); iterator.hasNext();) {
			String packageName = (String) iterator.next();
			PLMDictionaryModeler modelerImpl = PLMDictionaryManager
					.getDictionary().getModelerImpl(packageName);
			boolean found = false;
			// E.g. package P with customization packages [A, B]: if B is in the Custo authoring
			// list, P counts as customized; if neither is, P is reported.
			for (Iterator iterator2 = modelerImpl.getCustoPackageNames()
					.iterator(); iterator2.hasNext() && !found;) {
				String custoPackageName = (String) iterator2.next();
				if (this._listAuthoringModelerNameForRADE
						.contains(custoPackageName))
					found = true;
			}
			if (!found)
				if (_PureUTPackages.contains(modelerImpl.getName())) {
					System.out.println("prepareSaveEnvironment. No"
							+ " (Former)Customization for "
							+ modelerImpl.getName()
							+ " but it is ignored since it has been created after end of FT support");
				} else {
					System.out
							.println("prepareSaveEnvironment. No"
									+ " (Former)Customization for "
									+ modelerImpl.getName());
					modelersNotCusto.add(modelerImpl.getName());
				}
		}
		return modelersNotCusto;
	}

	/**
	 * Packages exempted from the customization check in prepareSaveEnvironment.
	 */
	private static final List<String> _PureUTPackages = Collections
			.unmodifiableList(Arrays.asList(new String[] { "RFLVPMLogicalLink" }));

	/**
	 * Writes dirPath/<name>.environment as UTF-8 XML; fails before writing if any package lacks
	 * customization or the name contains a space, since the name becomes both the file name and an
	 * XML attribute.
	 */
	public void saveEnvironment(String dirPath)
			throws VPLMRADEDictionaryException {
		if (prepareSaveEnvironment().size() > 0) {
			throw new VPLMRADEDictionaryException(
					"Environment is not complete");
		}
		if (getName().contains(" ")) {
			throw new VPLMRADEDictionaryException(
					"Environment Name shouls not contain space");
		}
		String content = "";

		content = content + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<Environment Name = " + "\"" + getName() + "\"" + ">\n";

		// Names are space-separated with a trailing space; only Custo-kind authoring modelers are
		// listed.
		content = content + "<AuthoringPLMPackage List= \"";
		Iterator iter = this._listAuthoringModeler.iterator();
		while (iter.hasNext()) {
			PLMDictionaryModeler modeler = (PLMDictionaryModeler) iter.next();
			if (modeler.isKindOfModelerType("Custo")) {
				content = content + modeler.getName() + " ";
			}
		}
		content = content + "\"/>\n";

		content = content + "<UsablePLMPackage List= \"";
		iter = this._listUsableModeler.iterator();
		while (iter.hasNext()) {
			PLMDictionaryModeler modeler = (PLMDictionaryModeler) iter.next();
			// Usable entries include both packages to be customized and Custo-kind modelers.
			if (modeler.isToBeCustomized()) {
				content = content + modeler.getName() + " ";
			} else if (modeler.isKindOfModelerType("Custo")) {
				content = content + modeler.getName() + " ";
			}
		}
		content = content + "\"/>\n";

		content = content + " </Environment>\n";
		content = content + "";

		String filename = dirPath + PLMDictionaryUtil._fileSep + getName()
				+ ".environment";
		try (FileOutputStream file = new FileOutputStream(filename);
				OutputStreamWriter writer = new OutputStreamWriter(file, "UTF-8")) {
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			// I/O failures are rethrown as dictionary exceptions carrying only the exception text.
			throw new VPLMRADEDictionaryException(e.toString());
		}
	}

	/**
	 * Records a usable name and registers the modeler in the admin without adding the resolved
	 * object; solvePendingReference completes it later.
	 */
	public void addUsableModelerNameInAdmin(String modelerName) {
		if (!this._listUsableModelerName.contains(modelerName)) {
			PLMDictionaryModeler topModeler = PLMDictionaryManager
					.getDictionary().getModelerImpl(modelerName);
			PLMDictionary.getDictionary().addNewModelerToAdmin(topModeler);
			this._listUsableModelerName.add(modelerName);
		}
	}

	public boolean isDeleted() {
		return this._isDeleded;
	}

	public void setIsDeleted() {
		this._isDeleded = true;
	}

	/**
	 * Guards trace calls so the message strings are only built when trace logging is enabled.
	 */
	private boolean isTracing() {
		if ((_logger != null) && (_logger.isTraceEnabled())) {
			return true;
		}
		return false;
	}

	/**
	 * The Context overloads ignore the context and delegate to the plain getters.
	 */
	public String getName(Context iContext) {
		return getName();
	}

	@SuppressWarnings("rawtypes")
	public List getAuthoringModelers(Context iContext) {
		return getAuthoringModelers();
	}

	@SuppressWarnings("rawtypes")
	public List getUsableModelers(Context iContext) {
		return getUsableModelers();
	}

	@SuppressWarnings("rawtypes")
	public List getAuthoringModelersName(Context iContext) {
		return getAuthoringModelersName();
	}

	@SuppressWarnings("rawtypes")
	public List getUsableModelersName(Context iContext) {
		return getUsableModelersName();
	}
}
