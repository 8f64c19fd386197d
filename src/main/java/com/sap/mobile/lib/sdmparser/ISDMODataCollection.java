package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

/** Implemented by {@link SDMODataCollection}. */
public interface ISDMODataCollection extends ISDMParserDocument {
	int getDisplayOrder();
	String getHref();
	List<ISDMODataIcon> getIcons();
	String getId();
	List<ISDMODataLink> getLinks();
	String getMemberTitle();
	ISDMODataLink getSearchLink();
	String getSemantics();
	ISDMODataLink getSubscriptionLink();
	String getTitle();
	String getUrl();
	boolean isCreatable();
	boolean isDeletable();
	boolean isFilterable();
	boolean isSearchable();
	boolean isUpdatable();
	void read(BufferedReader bufferedReader) throws SDMPersistenceException;
	void setEntitySet(ISDMODataEntitySet entitySet);
	void write(BufferedWriter bufferedWriter) throws SDMPersistenceException;
}
