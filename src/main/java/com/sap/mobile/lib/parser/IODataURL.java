package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;
import java.util.Map;

/** Implemented by {@link ODataURL}. */
public interface IODataURL extends IParserDocument {
	List<String> getMandatoryTemplateParameters();
	List<String> getOptionalTemplateParameters();
	String getTemplate();
	List<String> getTemplateParameters();
	String getType();
	String getUrl();
	String getUrlFromTemplate(Map<String, String> parameter);
	List<String> getMandatoryTemplateParameters(String aTemplate);
	List<String> getOptionalTemplateParameters(String aTemplate);
	void read(BufferedReader aReader) throws PersistenceException;
	void setBaseUrl(String aBaseUrl);
	void write(BufferedWriter aWriter) throws PersistenceException;
}
