package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link SDMODataServiceDocument}. */
public interface ISDMODataServiceDocument extends ISDMParserDocument {
	List<ISDMODataCollection> getAllCollections();
	String getBaseUrl();
	String getEtag();
	String getLanguage();
	ISDMODataOpenSearchDescription getOpenSearchDescription(String collectionId);
	ISDMODataSchema getSchema();
	String getSchemaUrl();
	List<ISDMODataWorkspace> getWorkspaces();
	void read(BufferedReader reader) throws SDMPersistenceException;
	void setOpenSearchDescription(String collectionId, ISDMODataOpenSearchDescription openSearchDescription);
	void setSchema(ISDMODataSchema schema);
	void write(BufferedWriter writer) throws SDMPersistenceException;
}
