package com.sap.mobile.lib.parser;

import java.util.List;

/** Implemented by {@link ODataAssociation}. */
public interface IODataAssociation extends IParserDocument {
	IODataAssociationEnd getAssociationEnd( String role );
	List< IODataAssociationEnd > getAssociationEnds();
	String getName();

	/** Implemented by the association's end class. */
	interface IODataAssociationEnd extends IParserDocument {
		String getCollectionId();
		String getEntitySet();
		String getMultiplicity();
		String getRole();
		String getType();
	}
}
