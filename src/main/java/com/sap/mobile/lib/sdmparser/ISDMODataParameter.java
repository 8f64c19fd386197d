package com.sap.mobile.lib.sdmparser;

/** Implemented by {@link SDMODataParameter}. */
public interface ISDMODataParameter extends ISDMParserDocument {
	String getMode();
	String getName();
	String getType();
}
