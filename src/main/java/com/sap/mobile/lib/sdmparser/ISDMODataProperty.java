package com.sap.mobile.lib.sdmparser;

import java.util.List;

/** Implemented by {@link SDMODataProperty}. */
public interface ISDMODataProperty extends ISDMParserDocument {
	List<ISDMODataProperty> getChildPropertiesData();
	List<ISDMODataProperty> getChildPropertiesDataWithAttribute(String attributeName, String attributeValue);
	List<ISDMODataProperty> getChildPropertiesDataWithAttribute(String attributeName, String attributeValue, boolean substringMatch);
	ISDMODataProperty getChildPropertyData(String propertyName);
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
	void putChildPropertyData(ISDMODataProperty child);
	void setValue(String value);
}
