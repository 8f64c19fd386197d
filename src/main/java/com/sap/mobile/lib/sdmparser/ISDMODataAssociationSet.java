package com.sap.mobile.lib.sdmparser;

/** Implemented by {@link SDMODataAssociationSet}. */
public interface ISDMODataAssociationSet extends ISDMODataAssociation {
	String getAssociation();
}
