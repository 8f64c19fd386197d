package com.sap.mobile.lib.sdmcache;

import com.sap.mobile.lib.sdmparser.ISDMODataEntry;
import com.sap.mobile.lib.sdmparser.ISDMODataSchema;
import com.sap.mobile.lib.sdmparser.ISDMODataServiceDocument;
import com.sap.mobile.lib.sdmparser.ISDMParserDocument;
import com.sap.mobile.lib.sdmpersistence.ISDMPersistable;
import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link SDMCache}. */
import com.sap.mobile.lib.sdmpersistence.ISDMPersistable;

public interface ISDMCache extends ISDMPersistable {
	void clear();
	ISDMEntrySearch getEntrySearch();
	ISDMParserDocument getSDMODataDocument(String key);
	List<ISDMODataEntry> getSDMODataEntries(String collectionID);
	ISDMODataEntry getSDMODataEntry(String key);
	ISDMODataSchema getSDMODataSchema();
	ISDMODataServiceDocument getSDMODataServiceDocument();
	int getSearchAlgorithm();
	List<ISDMParserDocument> getStoredDocuments();
	void read(BufferedReader in) throws SDMPersistenceException;
	boolean removeSDMODataDocument(String key);
	boolean removeSDMODataEntries(String collectionID);
	void removeStoredDocuments();
	void setEntrySearch(ISDMEntrySearch my_searchInEntry);
	void setSDMODataDocument(String key, ISDMParserDocument document);
	void setSDMODataEntries(List<ISDMODataEntry> entries);
	void setSDMODataEntry(ISDMODataEntry entry);
	void setSDMODataSchema(ISDMODataSchema schema);
	void setSDMODataServiceDocument(ISDMODataServiceDocument document);
	void setSearchAlgorithm(int searchAlgorithm);
	void write(BufferedWriter out) throws SDMPersistenceException;
	List<ISDMODataEntry> searchSDMODataEntries(String searchTerm, String collectionId);
}
