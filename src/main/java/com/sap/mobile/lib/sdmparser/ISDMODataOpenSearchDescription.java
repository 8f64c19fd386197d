package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link SDMODataOpenSearchDescription}. */
public interface ISDMODataOpenSearchDescription extends ISDMParserDocument {
	String getDescription();
	String getShortName();
	List<ISDMODataURL> getUrls();
	void read(BufferedReader in) throws SDMPersistenceException;
	void write(BufferedWriter out) throws SDMPersistenceException;
}
