package com.sap.mobile.lib.parser;

/** Implemented by {@link ODataParameter}. */
public interface IODataParameter extends IParserDocument {
	String getMode();
	String getName();
	String getType();
}
