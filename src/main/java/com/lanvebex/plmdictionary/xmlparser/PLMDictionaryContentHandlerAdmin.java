package com.lanvebex.plmdictionary.xmlparser;

import com.lanvebex.plmdictionary.model.PLMDictionary;
import com.lanvebex.plmdictionary.model.PLMDictionaryDataRDB;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnvironment;
import com.lanvebex.plmdictionary.model.PLMDictionaryEnvironmentDomainImpl;
import com.lanvebex.plmdictionary.model.PLMDictionaryModeler;
import com.matrixone.jsystem.util.Sys;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for the administration XML file, it contains some information concerning
 * modelers and environments
 * 
 */
public class PLMDictionaryContentHandlerAdmin extends DefaultHandler {

	/**
	 * Tags are matched on qName and attributes on their local name. Name and Oid from DATARDB tags
	 * are kept in two parallel lists, so a modeler's name and its Oid share an index.
	 */
	private static final String CN = "PLMDictionaryContentHandlerAdmin";
	/**
	 * This field is static, so SetMonitorTraces on any instance sets the logger for all instances.
	 * While it is null, nothing is traced.
	 */
	private static Logger _logger = null;

	public final static String _AdminObjectsTAG = "AdminObjects"; // Root

	public final static String _BusinessDomainTAG = "BUSINESSDOMAIN";
	
	public final static String _DomainTAG = "DOMAIN";

	public final static String _EnvironmentTAG = "ENVIRONMENT";

	public final static String _ExternSiteTAG = "EXTERNSITE";

	public final static String _HostTAG = "HOST";

	public final static String _LocalSiteTAG = "LOCALSITE";

	public final static String _ProjectTAG = "PROJECT";

	// site's servers
	public final static String _ServerTAG = "SERVER";

	public final static String _AppServerTAG = "APPSERVER";

	public final static String _DataFileTAG = "DATAFILE";

	public final static String _DataRdbTAG = "DATARDB";

	public final static String _DataServerTAG = "DATASERVER";

	public final static String _EnvironmentDomainAuthoringTAG = "ENVIRONMENT.DOMAIN.AUTHORING";

	public final static String _EnvironmentDomainTAG = "ENVIRONMENT.DOMAIN";

	public final static String _EnvironmentDomainUsableTAG = "ENVIRONMENT.DOMAIN.USABLE";

	public final static String _VaultServerTAG = "VAULTSERVER";
	
	private PLMDictionaryEnvironment _currentEnvironment = null;

	private PLMDictionaryEnvironmentDomainImpl _currentDomain = null;

	private List<String> _listModelerName = new ArrayList<String>();

	private List<String> _listModelerOid = new ArrayList<String>();
	
	// environments are skipped when the test harness ODT is detected
	private final boolean _isTH = (null != System.getProperty("3ds.testharness"));
	
	

	public PLMDictionaryContentHandlerAdmin() {
		super();
	}

	
	

	/*
	 * encountering warnings (non fatal)
	 */
	public void warning(SAXParseException e) throws SAXException {
		final String MN = "::warning-";
		PLMDictionary.writeLogFile(CN + MN + "*** WARNING *** " + e.getMessage()); // in
		// Default
		// log
		if (isTracing())
			_logger.trace(CN + MN + "*** WARNING *** " + e.getMessage()); // in
		// Trace
		// log
		// (normal)
	}

	/**
	 * encountering non-fatal errors / semantics errors in the XML file
	 * @param e
	 * @throws SAXException
	 */
	public void error(SAXParseException e) throws SAXException {
		final String MN = "::error-";
		PLMDictionary.writeLogFile(CN + MN + "*** ERROR *** " + e.getMessage()); // in
		// Default
		// log
		if (isTracing())
			_logger.trace(CN + MN + "*** ERROR *** " + e.getMessage()); // in
		// Trace
		// log
		// (normal)
		Sys.Assert(false);
		// Rethrowing stops the parse after logging, whereas warning() lets it go on.
		throw e;
	}

	/**
	 * encountering fatal errors in the XML file
	 * @param e
	 * @throws SAXException
	 */
	public void fatalError(SAXParseException e) throws SAXException {
		final String MN = "::fataError-";
		PLMDictionary.writeLogFile(CN + MN + "*** FATAL ERROR *** " + e.getMessage()); // in
		// Default
		// log
		if (isTracing())
			_logger.trace(CN + MN + "*** FATAL ERROR *** " + e.getMessage()); // in
		// Trace
		// log
		// (normal)
		Sys.Assert(false);
		throw e;
	}

	/**
	 * Handler for the beginning of the XML File, it just print in the logs that
	 * the process is starting
	 */
	@Override
	public void startDocument() throws SAXException {
		final String MN = "::startDocument-";
		if (isTracing())
			_logger.trace(CN + MN); // in Trace log (normal)		
		
		if(_isTH){ 
			System.out.println("[INFO] " + CN + ". Test Harness ODT detected : environments will be skipped.");
		}
	}

	/**
	 * Handle the tags.
	 * 
	 * @param uri
	 *            is the Universal Resource Identifier
	 * @param localName
	 *            is the local name of the tag
	 * @param qName
	 *            is the qualified name of the tag
	 * @param attributes
	 *            are the tag attributes
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		final String MN = "::startElement-";

		String tagName = qName;

		// The root tag needs no processing. The empty branch keeps it out of the unknown-tag
		// trace.
		if (tagName.equals(_AdminObjectsTAG)) {
		} else if (qName.equals(_ProjectTAG)) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is ignored "); // in
			// Trace
			// log
			// (normal)
		} else if (qName.equals(_DataRdbTAG)) {

			if (isTracing())
				_logger.trace(CN + MN + " tag is being processed: " + qName); // in
			// Trace
			// log
			// (normal)
			processDataRdb(attributes); // Create and stock DataRDB.

		} else if (qName.equals(_DataFileTAG)) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is ignored"); // in
			// Trace
			// log
			// (normal)
		} else if (qName.equals(_EnvironmentTAG) && !_isTH) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is  being processed"); // in
			// Trace
			// log
			// (normal)			
			processEnvironment(attributes);
			
			
		} else if (qName.equals(_EnvironmentDomainTAG) && !_isTH) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is processed"); // in
			// Trace
			// log
			// (normal)
			processEnvironmentDomain(attributes);
		} else if (qName.equals(_EnvironmentDomainAuthoringTAG) && !_isTH) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is  being processed"); // in
			// Trace
			// log
			// (normal)
			processAuthoringAndUsable(qName, attributes);
		} else if (qName.equals(_EnvironmentDomainUsableTAG) && !_isTH) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is  being processed"); // in
			// Trace
			// log
			// (normal)
			processAuthoringAndUsable(qName, attributes);
		} else if (qName.equals(_DomainTAG)) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is  being processed"); // in
			// Trace
			// log
			// (normal)
			processDomain(attributes);
		} else if (qName.equals(_BusinessDomainTAG)) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is  being processed"); // in
			// Trace
			// log
			// (normal)
			processBuisnessDomain(attributes);
		} else if (qName.equals(_LocalSiteTAG)) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is  being processed"); // in
			// Trace
			// log
			// (normal)
			processLocalSite(attributes);
		} else if (qName.equals(_ExternSiteTAG) || qName.equals(_HostTAG)
				|| qName.equals(_ServerTAG) || qName.equals(_AppServerTAG)
				|| qName.equals(_DataServerTAG) || qName.equals(_VaultServerTAG)) {
			if (isTracing())
				_logger.trace(CN + MN + qName + " tag is ignored"); // in
			// Trace
			// log
			// (normal)
		} else {
			if (isTracing())
				_logger.trace(CN + MN + "*** WARNING *** Unknown tag:" + qName); // in
			// Trace
			// log
			// (normal)
		}
	}

	/**
	 * Handle the end of tags
	 * 
	 * @param uri
	 *            is the Universal Resource Identifier
	 * @param localName
	 *            is the local name of the tag
	 * @param qName
	 *            is the qualified name of the tag
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		final String MN = "::endElement-";

		// Nothing here changes state, so with tracing off, ending a tag has no effect.
		if (isTracing()) {
			if (qName.equals(_ProjectTAG)) {

				if (isTracing())
					_logger.trace(CN + MN + qName); // in Trace log (normal)
				if (isTracing())
					_logger.trace(CN + MN + " available modelers are:"); // in
				// Trace
				// log
				// (normal)

				for (int cpt = 0; cpt < _listModelerName.size(); cpt++) {
					if (isTracing())
						_logger
								.trace(CN + MN + "  [" + cpt + "]-[" + _listModelerOid.get(cpt) + "] "
										+ _listModelerName.get(cpt)); // in Trace
					// log
					// (normal)
				}
			} else {
				if (qName.equals(_EnvironmentTAG) && _currentEnvironment != null) {
					if (isTracing())
						_logger.trace(CN + MN + qName); // in Trace
					// log
					// (normal)
					if (isTracing())
						_logger.trace(CN + MN + " current Environment: " + _currentEnvironment.getName()); // in
					// Trace
					// log
					// (normal)
					if (isTracing())
						_logger.trace(CN + MN + " authoring modelers are:"); // in
					// Trace
					// log
					// (normal)
					List authoringModelers = _currentEnvironment.getAuthoringModelers();

					for (int cpt = 0; cpt < authoringModelers.size(); cpt++) {
						PLMDictionaryModeler lf = (PLMDictionaryModeler) authoringModelers.get(cpt);
						if (isTracing())
							_logger.trace(CN + MN + "  [" + cpt + "] " + lf.getName()); // in
						// Trace
						// log
						// (normal)
					}

					if (isTracing())
						_logger.trace(CN + MN + " usable modelers are:"); // in Trace
					// log
					// (normal)
					List usableModelers = _currentEnvironment.getUsableModelers();

					for (int cpt = 0; cpt < usableModelers.size(); cpt++) {
						PLMDictionaryModeler lf = (PLMDictionaryModeler) usableModelers
								.get(cpt);
						if (isTracing())
							_logger.trace(CN + MN + "  [" + cpt + "] " + lf.getName()); // in
						// Trace
						// log
						// (normal)
					}
				}
			}
		}
	}

	/**
	 * Handler for the end of the XML file, it just traces the end of the
	 * process
	 */
	@Override
	public void endDocument() throws SAXException {
		final String MN = "::endDocument-";
		if (isTracing())
			_logger.trace(CN + MN + " mettre a jour le LastModTimestamp du Dico");
	}

	/**
	 * Extract the para of the Datardb tag and create a PLMDictionaryDataRDB object
	 * with it.
	 * 
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processDataRdb(Attributes attributes) {
		final String MN = "::processDataRdb-";

		/** Extract the para of the tag and create a PLMDictionaryDataRDB with it. */
		if (attributes != null) {
			String datardbName = null;
			String datardbOid = null;
			String datardbBuisnessDomain = null;
			String datardbOwnerDico = null;

			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);

				if (alocalName.equals("Name")) {
					datardbName = avalue;
				} else if (alocalName.equals("Oid")) {
					datardbOid = avalue;
				} else if (alocalName.equals("BusinessDomain")) {
					datardbBuisnessDomain = avalue;
				} else if (alocalName.equals("OwnerDico")) {
					datardbOwnerDico = avalue;
				}
			}

			// An Oid of exactly 16 chars and a Name of exactly 40 pass this check. After the
			// assert the object is still built. Name and Oid start as null here, so a DATARDB tag
			// missing either one fails at this check.
			if (datardbOid.length() > 16 || datardbName.length() > 40) {
				if (isTracing())
					_logger
							.trace(CN + MN + "Oid should be < 16 and Name < 40"
									+ "Oid : " + datardbOid + " Name :" + datardbName); // in
				// Trace
				// log
				// (normal)
				Sys.Assert(false);
			}
			// The new object is not kept here; only its name and Oid are recorded below.
			new PLMDictionaryDataRDB(datardbName,
					datardbOid, datardbBuisnessDomain, datardbOwnerDico);

			// Both lists must grow together, because processAuthoringAndUsable maps an Oid to a
			// name by index.
			_listModelerName.add(datardbName);
			_listModelerOid.add(datardbOid);
		}
	}

	/**
	 * Extract the para of the ENVIRONMENT tag and create a
	 * PLMDictionaryEnvironment object with it.
	 * 
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processEnvironment(Attributes attributes) {
		final String MN = "::processEnvironment-";

		String environmentName = "";
		String environmentOid = "";

		/**
		 * Extract the para of the tag and create a _currentEnvironment with it.
		 */
		if (attributes != null) {
			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);
				if (alocalName.equals("Name")) {
					environmentName = avalue;
				} else if (alocalName.equals("Oid")) {
					environmentOid = avalue;
				}
			}

			// If the constructor throws, the failure is only traced and _currentEnvironment is
			// cleared. Following ENVIRONMENT.DOMAIN tags are then skipped until the next
			// environment.
			try {
				_currentEnvironment = new PLMDictionaryEnvironment(environmentName, environmentOid);

				if (isTracing())
					_logger.trace(MN + " EnvironmentName: " + environmentName); // in
				// Trace
				// log
				// (normal)
			} catch (Exception e) {
				_currentEnvironment = null;
				if (isTracing())
					_logger.trace(MN + " EnvironmentName: " + environmentName + " Not loaded !");
			}

		}
	}

	/**
	 * Extract the para of the ENVIRONMENT.DOMAIN tag and add the environment
	 * domain to the current environment.
	 * 
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processEnvironmentDomain(Attributes attributes) {

		final String MN = "::processEnvironmentDomain-";

		// The defaults are empty strings, so a missing attribute passes the length check and is
		// stored as empty.
		String environmentDomainName = "";
		String environmentDomainOid = "";
		String environmentDomainOwnerDomain = "";

		/**
		 * Extract the para of the tag and add it to _currentEnvironment.
		 */
		if (attributes != null) {
			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);
				if (alocalName.equals("Name")) {
					environmentDomainName = avalue;
				} else if (alocalName.equals("Oid")) {
					environmentDomainOid = avalue;
				} else if (alocalName.equals("Domain")) {
					environmentDomainOwnerDomain = avalue;
				}
			}

			if (environmentDomainOid.length() > 16 || environmentDomainName.length() > 40) {
				if (isTracing())
					_logger.trace(MN + " Oid should be < 16 and Name < 40" + " Oid : "
							+ environmentDomainOid + " Name :" + environmentDomainName); // in
				// Trace
				// log
				// (normal)
				Sys.Assert(false);
			}

			// The domain is added only when an ENVIRONMENT tag was loaded before this one, since
			// _currentEnvironment is null until then.
			if (_currentEnvironment != null)
				_currentEnvironment.addEnvironmentDomain(environmentDomainName,
						environmentDomainOid, environmentDomainOwnerDomain);
			if (isTracing())
				_logger.trace(MN + " EnvironmentName: " + environmentDomainName); // in
			// Trace
			// log
			// (normal)

		}
	}

	/**
	 * Extract the para of the BUSINESSDOMAIN tag and add the business domain
	 * to the _currentDomain object.
	 * 
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processBuisnessDomain(Attributes attributes) {
		final String MN = "::processBuisness-";

		String buisnessName = "";
		String buisnessOid = "";
		/**
		 * Extract the para of the tag and add it to _currentDomain.
		 */
		if (attributes != null) {
			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);
				if (alocalName.equals("Name")) {
					buisnessName = avalue;
				} else if (alocalName.equals("Oid")) {
					buisnessOid = avalue;
				}
			}

			if (buisnessOid.length() > 16 || buisnessName.length() > 40) {
				if (isTracing())
					_logger.trace(MN + " Oid should be < 16 and Name < 40" + " Oid : "
							+ buisnessOid + " Name :" + buisnessName); // in
				// Trace
				// log
				// (normal)
				Sys.Assert(false);
			}

			// A BUSINESSDOMAIN tag must come after a DOMAIN tag, and it is added to the most
			// recent one.
			_currentDomain.addBuisnessDomain(buisnessName, buisnessOid);
			if (isTracing())
				_logger.trace(MN + " BuisnessDomain: " + buisnessName); // in
			// Trace
			// log
			// (normal)

		}
	}

	/**
	 * Extract the para of the DOMAIN tag and create a _currentDomain
	 * object with it.
	 * 
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processDomain(Attributes attributes) {

		final String MN = "::processDomain-";

		String domainName = "";
		String domainVisible = "";
		String domainRoot = "";

		String domainOid = "";
		PLMDictionaryEnvironmentDomainImpl newDomain = null;
		/**
		 * Extract the para of the tag and create a _currentDomain with it.
		 */
		if (attributes != null) {
			int attributesLength = attributes.getLength();

			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);
				if (alocalName.equals("Name")) {
					domainName = avalue;
				} else if (alocalName.equals("Visible")) {
					domainVisible = avalue;
				} else if (alocalName.equals("Oid")) {
					domainOid = avalue;
				} else if (alocalName.equals("RootBusinessDomain")) {
					domainRoot = avalue;
				}

			}
			if (domainOid.length() > 16 || domainName.length() > 40) {
				if (isTracing())
					_logger.trace(MN + " Oid should be < 16 and Name < 40" + " Oid : "
							+ domainOid + " Name :" + domainName); // in
				// Trace
				// log
				// (normal)
				Sys.Assert(false);
			}
			// The Oid comes before the name in this constructor, unlike the other objects built in
			// this class.
			newDomain = new PLMDictionaryEnvironmentDomainImpl(domainOid, domainName, domainVisible, domainRoot);

			if (isTracing())
				_logger.trace(MN + " EnvironmentDomainName: " + domainName); // in
			// Trace
			// log
			// (normal)
			_currentDomain = newDomain;

		}
	}

	/**
	 * Extract the para of the LOCALSITE tag and set the local site oid
	 * and name thanks to these informations.
	 * 
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processLocalSite(Attributes attributes) {

		final String MN = "::processLocalSite-";

		String siteName = "";
		String siteOid = "";

		/**
		 * Extract the para of the tag and set the local site info with it.
		 */
		if (attributes != null) {
			int attributesLength = attributes.getLength();
			for (int k = 0; k < attributesLength; k++) {
				String alocalName = attributes.getLocalName(k);
				String avalue = attributes.getValue(k);

				if (alocalName.equals("Name")) {
					siteName = avalue;
				} else if (alocalName.equals("Oid")) {
					siteOid = avalue;
				}
			}

			// Attributes missing from LOCALSITE are passed on as empty strings.
			PLMDictionary.getDictionary().setLocalSiteInfo(siteName, siteOid);

			if (isTracing())
				_logger.trace(MN + " LocalSite: " + siteName); // in Trace log
			// (normal)

		}
	}

	/**
	 * Add the modeler referenced by the DataDomain attribute to the current
	 * environment: as authoring modeler if "qName" is
	 * ENVIRONMENT.DOMAIN.AUTHORING, as usable modeler otherwise.
	 * 
	 * @param qName
	 *            is the qualified name of the tag
	 * @param attributes
	 *            are the attributes of the tag
	 */
	private void processAuthoringAndUsable(String qName, Attributes attributes) {
		if (attributes != null) {
			String modelerOid = attributes.getValue("DataDomain");

			if (_currentEnvironment != null && modelerOid != null) {
				// The Oid must have appeared in an earlier DATARDB tag; otherwise indexOf returns
				// -1 and get throws. When Oids are duplicated, the first name wins.
				String modelerName = (String) _listModelerName
						.get(_listModelerOid.indexOf(modelerOid));

				// Only the two ENVIRONMENT.DOMAIN.* tags reach this point, so any tag other than
				// AUTHORING lands in the usable list.
				if (qName.equals(_EnvironmentDomainAuthoringTAG)) {
					_currentEnvironment.addAuthoringModelerName(modelerName);
				} else { // _EnvironmentDomainUsableTAG
					_currentEnvironment.addUsableModelerName(modelerName);
				}
			}
		}
	}

	public List<String> getModelerNames() {
		// Returns the internal list itself, so changes made by the caller also affect later Oid
		// lookups.
		return _listModelerName;
	}

	public void SetMonitorTraces(Logger logger) {
		_logger = logger;
	}

	public boolean isTracing() {
		// Tracing needs both a logger and an enabled trace level.
		return _logger != null && _logger.isTraceEnabled();
	}
}
