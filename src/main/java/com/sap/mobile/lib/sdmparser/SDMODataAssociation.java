/*
 * Reads an Association metadata element. Its ends come from the End child documents, each wrapped
 * as an SDMODataAssociationEnd that exposes that End's attributes. getAssociationEnd searches
 * those wrappers by role.
 */
package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SDMODataAssociation extends SDMParserDocument implements ISDMODataAssociation{

	/**
	 * Only the no-argument constructor names the element "Association"; the other constructors
	 * leave the name to the base class.
	 */
	public SDMODataAssociation(){ super("Association"); }
	public SDMODataAssociation(int[] version, String[] prefixMap) {super( version,  prefixMap);}
	public SDMODataAssociation(SDMParserDocument doc) { super( doc ); }	
	public SDMODataAssociation(String elementName) { super( elementName ); }
	
	@Override
	public String getName() {
		return getAttribute("Name");
	}

	@Override
	public ISDMODataAssociationEnd getAssociationEnd(String role) {
		
		if( role == null )
			throw new IllegalArgumentException("Argument 'role' must not be null.");

		// Ends are rebuilt from the End children on every call. The first end whose Role equals
		// the argument exactly, case included, is returned, and null if none does.
		List<ISDMODataAssociationEnd> ends = getAssociationEnds();
		for( ISDMODataAssociationEnd end : ends )
		{
			if( role.equals(end.getRole()))
				return end;
		}
		
		return null;
	}
	
	@Override
	public List<ISDMODataAssociationEnd> getAssociationEnds(){

		// Each End child is cast to SDMParserDocument before wrapping, so a child of any other
		// ISDMParserDocument implementation throws ClassCastException.
		List<ISDMParserDocument> list = getDocuments( "End" );
		List<ISDMODataAssociationEnd> r = new ArrayList<ISDMODataAssociationEnd>();
		for( ISDMParserDocument d : list )
			r.add( new SDMODataAssociationEnd((SDMParserDocument) d) );
		return r;
	}
	
	
	/**
	 * Reads the EntitySet, Role, Type and Multiplicity attributes of one End element.
	 */
	public static class SDMODataAssociationEnd extends SDMParserDocument implements ISDMODataAssociationEnd{
        public SDMODataAssociationEnd(){ super("End"); }
        public SDMODataAssociationEnd(int[] version, String[] prefixMap) {super( version,  prefixMap);}
        public SDMODataAssociationEnd(SDMParserDocument doc) { super( doc); }
		@Override
		public String getEntitySet() {
			return getAttribute("EntitySet");
		}
		@Override
		public String getRole() {
			return getAttribute("Role");
		}
		@Override
		public String getType() {
			return getAttribute("Type");
		}
		@Override
		public String getMultiplicity() {
			return getAttribute("Multiplicity");
		}
		@Override
		public String getCollectionId()
		{
			return getEntitySet(); // the entity set serves as the collection of an association end
		}				
	}	

}
