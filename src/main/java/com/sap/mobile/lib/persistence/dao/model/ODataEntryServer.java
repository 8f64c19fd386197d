package com.sap.mobile.lib.persistence.dao.model;

import com.sap.mobile.lib.parser.IODataEntry;

/** @deprecated */
@Deprecated
public class ODataEntryServer implements IDbSchema {

	/**
	 * Unlike ODataEntryLocal, this type carries UrlKey and has no State field.
	 */
	public String UrlKey;
	/**
	 * @uml.property  name="entryId"
	 */
	public String EntryId;//(id)entity unique id
	/**
	 * @uml.property  name="odataEntry"
	 */
	public byte[] OdataEntry;//entity blob
	/**
	 * @uml.property  name="entityType"
	 */
	public String EntityType;//entity type
	/**
	 * @uml.property  name="timestamp"
	 */
	public String Timestamp; //data entry time stamp
	/**
	 * @uml.property  name="entry"
	 */
	public IODataEntry entry;
	/**
	 * @uml.property  name="isUpdate"
	 */
	public boolean isUpdate;
	
	/**
	 * With no arguments every reference field is null and isUpdate is false.
	 */
	public ODataEntryServer(){
		
	}

	/**
	 * The constructor leaves entry null and isUpdate false. Set them through setEntry and
	 * setUpdate when needed.
	 */
	public ODataEntryServer(String urlKey, String entryId, byte[] odataEntry,
			String entityType, String timestamp) {
		UrlKey = urlKey;
		EntryId = entryId;
		// The byte array is stored by reference and is not copied.
		OdataEntry = odataEntry;
		EntityType = entityType;
		Timestamp = timestamp;
	}

	/**
	 * @return
	 * @uml.property  name="entityType"
	 */
	public String getEntityType() {
		return EntityType;
	}

	/**
	 * @return
	 * @uml.property  name="entry"
	 */
	public IODataEntry getEntry() {
		return entry;
	}

	/**
	 * @return
	 * @uml.property  name="entryId"
	 */
	public String getEntryId() {
		return EntryId;
	}

	/**
	 * @return
	 * @uml.property  name="odataEntry"
	 */
	public byte[] getOdataEntry() {
		return OdataEntry;
	}

	/**
	 * @return
	 * @uml.property  name="timestamp"
	 */
	public String getTimestamp() {
		return Timestamp;
	}
	
	public String getUrlKey() {
		return UrlKey;
	}

	/**
	 * @return
	 * @uml.property  name="isUpdate"
	 */
	public boolean isUpdate() {
		return isUpdate;
	}
	
	/**
	 * @param entityType
	 * @uml.property  name="entityType"
	 */
	public void setEntityType(String entityType) {
		EntityType = entityType;
	}

	/**
	 * @param entry
	 * @uml.property  name="entry"
	 */
	public void setEntry(IODataEntry entry) {
		this.entry = entry;
	}

	/**
	 * @param entryId
	 * @uml.property  name="entryId"
	 */
	public void setEntryId(String entryId) {
		this.EntryId = entryId;
	}

	/**
	 * @param odataEntry
	 * @uml.property  name="odataEntry"
	 */
	public void setOdataEntry(byte[] odataEntry) {
		this.OdataEntry = odataEntry;
	}

	/**
	 * @param timestamp
	 * @uml.property  name="timestamp"
	 */
	public void setTimestamp(String timestamp) {
		this.Timestamp = timestamp;
	}

	/**
	 * @param isUpdate
	 * @uml.property  name="isUpdate"
	 */
	public void setUpdate(boolean isUpdate) {
		// The property is read through isUpdate() but written through setUpdate, so search for
		// both names when renaming.
		this.isUpdate = isUpdate;
	}
	
	public void setUrlKey(String urlKey) {
		UrlKey = urlKey;
	}

}
