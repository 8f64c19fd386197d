package com.sap.mobile.lib.sdmparser;

import java.util.List;

/** Implemented by {@link SDMODataAssociation}. */
public interface ISDMODataAssociation extends ISDMParserDocument {
	String getName();
	ISDMODataAssociationEnd getAssociationEnd(String role);
	List<ISDMODataAssociationEnd> getAssociationEnds();

	/** Implemented by the association's end class. */
	interface ISDMODataAssociationEnd extends ISDMParserDocument {
		String getEntitySet();
		String getRole();
		String getType();
		String getMultiplicity();
		String getCollectionId();
	}
}
