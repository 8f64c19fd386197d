package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataComplexType}. */
public interface IODataComplexType extends IParserDocument {
	String getName();
	List< IODataProperty > getProperties();
}
