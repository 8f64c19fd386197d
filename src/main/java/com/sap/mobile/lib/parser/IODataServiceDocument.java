package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link ODataServiceDocument}. */
public interface IODataServiceDocument extends IParserDocument {
	List<IODataCollection> getAllCollections();
	String getBaseUrl();
	String getEtag();
	String getLanguage();
	IODataOpenSearchDescription getOpenSearchDescription(String collectionId);
	IODataSchema getSchema();
	String getSchemaUrl();
	List<IODataWorkspace> getWorkspaces();
	void read(BufferedReader reader) throws PersistenceException;
	void setOpenSearchDescription(String collectionId, IODataOpenSearchDescription osd);
	void setSchema(IODataSchema schema);
	void write(BufferedWriter writer) throws PersistenceException;
}
