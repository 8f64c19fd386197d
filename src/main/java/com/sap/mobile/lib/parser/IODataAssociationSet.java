package com.sap.mobile.lib.parser;

/** Implemented by {@link ODataAssociationSet}. */
public interface IODataAssociationSet extends IODataAssociation {
	String getAssociation();
}
