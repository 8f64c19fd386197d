package com.sap.mobile.lib.sdmparser;

/** Implemented by {@link SDMODataEntitySet}. */
public interface ISDMODataEntitySet extends ISDMParserDocument {
	String getName();
	boolean isCreatable();
	boolean isDeletable();
	boolean isSearchable();
	boolean isSearchable(String searchAttributeName);
	boolean isUpdatable();
}
