package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;
import java.util.Map;

/** Implemented by {@link SDMODataLink}. */
public interface ISDMODataLink extends ISDMParserDocument {
	String getHref();
	List<ISDMODataEntry> getInlineEntries();
	List<String> getInputParameterNames();
	List<String> getOutputParameterNames();
	List<ISDMODataParameter> getParameters();
	String getRel();
	ISDMODataSchema getSchema();
	String getSemantics();
	String getTargetCollectionId();
	String getTitle();
	String getUrl();
	String getUrlWithParameters(Map<String, String> parameters);
	void read(BufferedReader in) throws SDMPersistenceException;
	void setSchema(ISDMODataSchema schema);
	void setTargetCollectionId(String targetCollectionId);
	void write(BufferedWriter out) throws SDMPersistenceException;
}
