package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;

/** Implemented by {@link ODataReturnTypeEntry.ODataReturnSchema}. */
public interface ILocalSchema extends IODataSchema {
	void read(BufferedReader reader) throws PersistenceException;
	void write(BufferedWriter writer) throws PersistenceException;
	ODataComplexType getComplexType(String typeName);
	ODataEntityType getEntityTypeForCollection(String collection);
}
