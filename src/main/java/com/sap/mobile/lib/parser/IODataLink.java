package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;
import java.util.Map;

/** Implemented by {@link ODataLink}. */
public interface IODataLink extends IParserDocument {
	String getHref();
	List<IODataEntry> getInlineEntries();
	List<String> getInputParameterNames();
	List<String> getOutputParameterNames();
	List<IODataParameter> getParameters();
	String getRel();
	IODataSchema getSchema();
	String getSemantics();
	String getTargetCollectionId();
	String getTitle();
	String getUrl();
	String getUrlWithParameters(Map<String, String> parameters);
	void read(BufferedReader in) throws PersistenceException;
	void setSchema(IODataSchema s);
	void setTargetCollectionId(String tcid);
	void write(BufferedWriter out) throws PersistenceException;
}
