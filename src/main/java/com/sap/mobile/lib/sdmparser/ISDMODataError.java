package com.sap.mobile.lib.sdmparser;

/** Implemented by {@link SDMODataError}. */
public interface ISDMODataError extends ISDMParserDocument {
	String getErrorCode();
	String getLang();
	String getMessage();
}
