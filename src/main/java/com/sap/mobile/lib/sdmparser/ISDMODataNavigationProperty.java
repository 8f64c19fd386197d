package com.sap.mobile.lib.sdmparser;

/** Implemented by {@link SDMODataNavigationProperty}. */
public interface ISDMODataNavigationProperty extends ISDMParserDocument {
	String getFromRole();
	String getName();
	String getRelationship();
	String getToRole();
}
