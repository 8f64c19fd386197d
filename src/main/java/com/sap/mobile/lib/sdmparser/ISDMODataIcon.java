package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;

/** Implemented by {@link SDMODataIcon}. */
public interface ISDMODataIcon extends ISDMParserDocument {
	int getHeight();
	String getUrl();
	int getWidth();
	void read(BufferedReader in) throws SDMPersistenceException;
	void write(BufferedWriter out) throws SDMPersistenceException;
}
