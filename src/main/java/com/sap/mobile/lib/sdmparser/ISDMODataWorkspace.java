package com.sap.mobile.lib.sdmparser;

import java.util.List;

/** Implemented by {@link SDMODataWorkspace}. */
public interface ISDMODataWorkspace extends ISDMParserDocument {
	List<ISDMODataCollection> getCollections();
	String getSemantics();
	String getTitle();
	void setBaseUrl(String baseUrl);
}
