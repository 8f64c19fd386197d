package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataProperty}. */
public interface IODataProperty extends IParserDocument {
	List<IODataProperty> getChildPropertiesData();
	List<IODataProperty> getChildPropertiesDataWithAttribute( String attributeName, String attributeValue);
	List<IODataProperty> getChildPropertiesDataWithAttribute( String attributeName, String attributeValue, boolean ignoreCase);
	IODataProperty getChildPropertyData(String propertyName);
	String getCollation();
	String getDefaultValue();
	int getDetailDisplayOrder();
	String getLabel();
	int getListDisplayOrder();
	int getMaxLength();
	String getName();
	String getPrecision();
	String getScale();
	String getSemantics();
	String getType();
	String getValue();
	boolean hasFixedLength();
	boolean isComplex();
	boolean isCreatable();
	boolean isDeletable();
	boolean isFilterable();
	boolean isNullable();
	boolean isSearchable();
	boolean isUnicode();
	boolean isUpdatable();
	void putChildPropertyData(IODataProperty childComplexProperty);
	void setValue(String value);
}
