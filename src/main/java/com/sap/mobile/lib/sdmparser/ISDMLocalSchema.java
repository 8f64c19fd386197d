package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;

/** Implemented by {@link SDMODataReturnTypeEntry.SDMODataReturnSchema}. */
public interface ISDMLocalSchema extends ISDMODataSchema {
	void read(BufferedReader in) throws SDMPersistenceException;
	void write(BufferedWriter out) throws SDMPersistenceException;
	SDMODataComplexType getComplexType(String typeName);
	SDMODataEntityType getEntityTypeForCollection(String collection);
}
