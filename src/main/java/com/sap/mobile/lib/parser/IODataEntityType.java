package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataEntityType}. */
public interface IODataEntityType extends IParserDocument {
	List< IODataProperty > getGPUseInSearchPropertiesData();
	List< IODataProperty > getGPVisibleInDetailPropertiesData();
	List< IODataProperty > getGPVisibleInListPropertiesData();
	List< String > getKeyPropertyNames();
	String getName();
	List< IODataNavigationProperty > getNavigationProperties();
	IODataNavigationProperty getNavigationProperty( String name );
	List< IODataProperty > getProperties();
	List< IODataProperty > getPropertiesWithAttribute( String attributeName, String expectedValue );
	IODataProperty getProperty( String propertyName );
	List< IODataProperty > getSAPSearchablePropertiesData();
	IODataSchema getSchema();
	List< IODataProperty > getSearchablePropertiesData( String searchAttributeName );
	boolean hasStream();
	void setSchema( IODataSchema schema );
	List< IODataProperty > getPropertiesWithAttribute( String attributeName, String expectedValue, boolean ignoreCase );
}
