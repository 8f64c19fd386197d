package com.sap.mobile.lib.sdmpersistence;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/** An object that writes itself to, and reads itself back from, a character stream. */
public interface ISDMPersistable {
	void read(BufferedReader in) throws SDMPersistenceException;
	void write(BufferedWriter out) throws SDMPersistenceException;
}
