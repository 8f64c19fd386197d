package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataFeed}. */
public interface IODataFeed {
	String getAuthor();
	List< String > getDeletedEntries();
	IODataLink getDeltaLink();
	List< IODataEntry > getEntries();
	String getId();
	String getLastUpdated();
	List< IODataLink > getLinks();
	IODataSchema getSchema();
	String getTitle();
	void setDeltaLink( IODataLink deltaLink );
	void setEntries( List< IODataEntry > entries );
	void setLinks( List< IODataLink > links );
	void setParsedDocument( IParserDocument doc );
	void setSchema( IODataSchema schema );
	String toXMLString();
}
