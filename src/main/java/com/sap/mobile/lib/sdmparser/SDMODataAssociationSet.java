/*
 * Reads an AssociationSet metadata element, reusing the End handling of SDMODataAssociation and
 * adding the Association attribute that names the association it refers to.
 */
package com.sap.mobile.lib.sdmparser;

@Deprecated
public class SDMODataAssociationSet extends SDMODataAssociation implements ISDMODataAssociationSet {
	public SDMODataAssociationSet() { super("AssociationSet");}
	public SDMODataAssociationSet(int[] version, String[] prefixMap) {super( version,  prefixMap);}
	public SDMODataAssociationSet(SDMParserDocument doc) { super( doc ); }
	@Override
	public String getAssociation() {
		return getAttribute("Association");
	}
	
}
