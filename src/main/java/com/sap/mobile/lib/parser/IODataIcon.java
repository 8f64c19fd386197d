package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;

/** Implemented by {@link ODataIcon}. */
public interface IODataIcon extends IParserDocument {
	int getHeight();
	String getUrl();
	int getWidth();
	void read(BufferedReader in) throws PersistenceException;
	void write(BufferedWriter out) throws PersistenceException;
}
