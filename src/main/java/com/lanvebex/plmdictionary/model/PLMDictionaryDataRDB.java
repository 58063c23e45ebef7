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
     * Static, so it is shared by all instances. Each construction with a non-null owner overwrites
     * it, and every instance then reports the latest owner.
     */
    private static String _ownerDico = "";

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
