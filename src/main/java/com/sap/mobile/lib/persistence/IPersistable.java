package com.sap.mobile.lib.persistence;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/** An object that writes itself to, and reads itself back from, a character stream. */
public interface IPersistable {
	void read(BufferedReader in) throws PersistenceException;
	void write(BufferedWriter out) throws PersistenceException;
}
