package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataWorkspace}. */
public interface IODataWorkspace extends IParserDocument {
	List<IODataCollection> getCollections();
	String getSemantics();
	String getTitle();
	void setBaseUrl(String aBaseUrl);
}
