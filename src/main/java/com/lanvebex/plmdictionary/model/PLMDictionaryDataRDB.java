package com.lanvebex.plmdictionary.model;

/**
 * 
 * Class to manage the tag DataRDB of the dico
 *
 */

public class PLMDictionaryDataRDB {
    private String _dataRDBName = "";
    private String _dataRDBOid = "";
    private String _buisnessDomainOid = "";
    /**
     * Owner of this DataRDB; stays empty when the construction gives no owner.
     */
    private String _ownerDico = "";

    public PLMDictionaryDataRDB(String name, String oid, String buisnessDomainOid, String ownerDico) {
        _dataRDBName = name;
        _dataRDBOid = oid;
        _buisnessDomainOid = buisnessDomainOid;
        if (ownerDico != null)
            _ownerDico = ownerDico;
        // for verification
        PLMDictionaryUtil.addExistingName(name);
        PLMDictionaryUtil.addExistingOid(oid);

        PLMDictionaryManager.getDictionary().addDataRDB(this);
    }

    protected String getOwnerDico() {
        return _ownerDico;
    }

    protected String getName() {
        return _dataRDBName;
    }

    protected String getOid() {
        return _dataRDBOid;
    }

    protected String getBuisnessDomainOid() {
        return _buisnessDomainOid;
    }
}
