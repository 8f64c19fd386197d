package com.sap.mobile.lib.parser;

/** Implemented by {@link ODataEntitySet}. */
public interface IODataEntitySet extends IParserDocument {
	String getName();
	boolean isCreatable();
	boolean isDeletable();
	boolean isSearchable();
	boolean isSearchable( String searchAttributeName );
	boolean isUpdatable();
}
