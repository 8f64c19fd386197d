package com.sap.mobile.lib.sdmparser;

import java.util.List;

/** Implemented by {@link SDMODataComplexType}. */
public interface ISDMODataComplexType extends ISDMParserDocument {
	String getName();
	List<ISDMODataProperty> getProperties();
}
