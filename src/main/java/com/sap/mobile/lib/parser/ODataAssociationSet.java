/*
 * Treats an "AssociationSet" element as an association, so it inherits the End lookups of
 * ODataAssociation. It adds a getter for its own Association attribute.
 */
package com.sap.mobile.lib.parser;

@Deprecated
public class ODataAssociationSet
    extends ODataAssociation
    implements IODataAssociationSet
{

    public ODataAssociationSet()
    {
        super( "AssociationSet" );
    }

    public ODataAssociationSet( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     * @param parserDocument
     */
    public ODataAssociationSet( ParserDocument parserDocument )
    {
        super( parserDocument );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataAssociationSet#getAssociation()
     */
    public String getAssociation()
    {
        return getAttribute( "Association" );
    }
    
}
