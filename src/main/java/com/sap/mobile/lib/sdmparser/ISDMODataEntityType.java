package com.sap.mobile.lib.sdmparser;

import java.util.List;

/** Implemented by {@link SDMODataEntityType}. */
public interface ISDMODataEntityType extends ISDMParserDocument {
	List<ISDMODataProperty> getGPUseInSearchPropertiesData();
	List<ISDMODataProperty> getGPVisibleInDetailPropertiesData();
	List<ISDMODataProperty> getGPVisibleInListPropertiesData();
	List<String> getKeyPropertyNames();
	String getName();
	List<ISDMODataNavigationProperty> getNavigationProperties();
	ISDMODataNavigationProperty getNavigationProperty(String name);
	List<ISDMODataProperty> getProperties();
	List<ISDMODataProperty> getPropertiesWithAttribute(String attributeName, String attributeValue);
	List<ISDMODataProperty> getPropertiesWithAttribute(String attributeName, String attributeValue, boolean searchOnly);
	ISDMODataProperty getProperty(String propertyName);
	List<ISDMODataProperty> getSAPSearchablePropertiesData();
	List<ISDMODataProperty> getSearchablePropertiesData(String searchAttributeName);
	boolean hasStream();
}
