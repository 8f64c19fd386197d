package com.sap.mobile.lib.parser;

/** Implemented by {@link ODataNavigationProperty}. */
public interface IODataNavigationProperty extends IParserDocument {
	String getFromRole();
	String getName();
	String getRelationship();
	String getToRole();
}
