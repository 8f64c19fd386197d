package com.sap.mobile.lib.parser;

/** Implemented by {@link ODataError}. */
public interface IODataError extends IParserDocument {
	String getErrorCode();
	String getLang();
	String getMessage();
}
