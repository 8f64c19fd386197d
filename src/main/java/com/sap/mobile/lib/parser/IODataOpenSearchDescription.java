package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link ODataOpenSearchDescription}. */
public interface IODataOpenSearchDescription extends IParserDocument {
	String getDescription();
	String getShortName();
	List<IODataURL> getUrls();
	void read(BufferedReader in) throws PersistenceException;
	void write(BufferedWriter out) throws PersistenceException;
}
