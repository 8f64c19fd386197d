package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link ODataCollection}. */
public interface IODataCollection extends IParserDocument {
	int getDisplayOrder();
	String getHref();
	List< IODataIcon > getIcons();
	String getId();
	List< IODataLink > getLinks();
	String getMemberTitle();
	IODataLink getSearchLink();
	String getSemantics();
	IODataLink getSubscriptionLink();
	String getTitle();
	String getUrl();
	boolean isCreatable();
	boolean isDeletable();
	boolean isFilterable();
	boolean isSearchable();
	boolean isUpdatable();
	void read( BufferedReader reader ) throws PersistenceException;
	void setEntitySet( IODataEntitySet collection );
	void write( BufferedWriter writer ) throws PersistenceException;
}
