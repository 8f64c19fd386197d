package com.sap.mobile.lib.persistence.dao.model;

import com.sap.mobile.lib.parser.IODataEntry;

/** @deprecated */
@Deprecated
public class ODataEntryLocal implements IDbSchema {

	public String EntryId;// (id)entity unique id
	public byte[] OdataEntry;// entity blob
	public String State;// entity status
	public String EntityType;// entity type
	public String Timestamp; //data entry time stamp
	/**
	 * @uml.property  name="entry"
	 */
	public IODataEntry entry;

	/**
	 * With this constructor every field is null until a setter is called.
	 */
	public ODataEntryLocal() {
	}

	/**
	 * Timestamp is stored as the String passed in. No format is checked.
	 */
	public ODataEntryLocal(String entryId, byte[] odataEntry, String state,
			String entityType, String timestamp) {
		EntryId = entryId;
		// The blob is kept by reference, so later changes to the caller's array are visible
		// through getOdataEntry.
		OdataEntry = odataEntry;
		State = state;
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
	 * @uml.property  name="state"
	 */
	public String getState() {
		return State;
	}
	/**
	 * @return
	 * @uml.property  name="timestamp"
	 */
	public String getTimestamp() {
		return Timestamp;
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
		EntryId = entryId;
	}
	/**
	 * @param odataEntry
	 * @uml.property  name="odataEntry"
	 */
	public void setOdataEntry(byte[] odataEntry) {
		OdataEntry = odataEntry;
	}
	/**
	 * @param state
	 * @uml.property  name="state"
	 */
	public void setState(String state) {
		State = state;
	}
	/**
	 * @param timestamp
	 * @uml.property  name="timestamp"
	 */
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
}
