package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;
import java.util.Map;

/** Implemented by {@link SDMODataURL}. */
public interface ISDMODataURL extends ISDMParserDocument {
	List<String> getMandatoryTemplateParameters(String template);
	List<String> getOptionalTemplateParameters(String template);
	List<String> getMandatoryTemplateParameters();
	List<String> getOptionalTemplateParameters();
	String getTemplate();
	List<String> getTemplateParameters();
	String getType();
	String getUrl();
	void setBaseUrl(String baseUrl);
	String getUrlFromTemplate(Map<String, String> parameter);
	void read(BufferedReader reader) throws SDMPersistenceException;
	void write(BufferedWriter writer) throws SDMPersistenceException;
}
