/*
 * Wraps a parsed "Association" element, exposing its Name attribute and its "End" children. Each
 * End child is wrapped as a nested ODataAssociationEnd that reads the Role, Type, Multiplicity and
 * EntitySet attributes. getAssociationEnds builds new wrappers from the child documents on every
 * call. getAssociationEnd scans that freshly built list for a given role, so each lookup sees the
 * document's current End children.
 */
package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ODataAssociation
    extends ParserDocument
    implements IODataAssociation
{

    /**
     * Creates an empty element named "Association". Subclasses pass their own element name through
     * the String constructor instead.
     */
    public ODataAssociation()
    {
        super( "Association" );
    }

    public ODataAssociation( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     * @param parserDocument
     */
    public ODataAssociation( ParserDocument parserDocument )
    {
        super( parserDocument );
    }

    /**
     * @param elementName
     */
    public ODataAssociation( String elementName )
    {
        super( elementName );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataAssociation#getAssociationEnd(java.lang.String)
     */
    public IODataAssociationEnd getAssociationEnd( final String role )
    {
        final List< IODataAssociationEnd > associationEnds;

        // A null role is rejected up front, so a null result always means that no end matched.
        // Otherwise the first end whose Role equals role exactly (case-sensitive) is returned, in
        // document order.
        if( null == role )
        {
            throw new IllegalArgumentException( "Argument 'role' must not be null." );
        }
        
        // The wrappers are rebuilt here on every lookup rather than cached, so nothing has to be
        // kept in sync with the underlying document.
        associationEnds = getAssociationEnds();
        for( IODataAssociationEnd associationEnd : associationEnds )
        {
            if( role.equals( associationEnd.getRole() ) )
            {
                return associationEnd;
            }
        }
        
        return null;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataAssociation#getAssociationEnds()
     */
    public List< IODataAssociationEnd > getAssociationEnds()
    {
        final List< IParserDocument > associationEndDocuments;
        final List< IODataAssociationEnd > associationEnds;
        
        // Each "End" child becomes a new wrapper in a new list, so changing the returned list does
        // not change the document. An association with no End children yields an empty list, not
        // null.
        associationEndDocuments = getDocuments( "End" );
        associationEnds = new ArrayList< IODataAssociationEnd >();
        for( IParserDocument associationEndDocument : associationEndDocuments )
        {
            associationEnds.add( new ODataAssociationEnd( (ParserDocument) associationEndDocument ) );
        }
        
        return associationEnds;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataAssociation#getName()
     */
    public String getName()
    {
        return getAttribute( "Name" );
    }

    /**
     * Nested wrapper for one "End" element. Each getter returns the value of one attribute of that
     * element, exactly as getAttribute gives it.
     */
    public static class ODataAssociationEnd
        extends ParserDocument
        implements IODataAssociationEnd
    {

        public ODataAssociationEnd()
        {
            super( "End" );
        }

        public ODataAssociationEnd( int[] ids, String[] strings )
        {
            super( ids, strings );
        }

        /**
         * @param parserDocument
         */
        public ODataAssociationEnd( ParserDocument parserDocument )
        {
            super( parserDocument );
        }

        /**
         * @see com.sap.mobile.lib.parser.IODataAssociation.IODataAssociationEnd#getCollectionId()
         */
        public String getCollectionId()
        {
            // The collection id is simply the EntitySet attribute, so getCollectionId and
            // getEntitySet always return the same value.
            return getEntitySet();
        }

        /**
         * @see com.sap.mobile.lib.parser.IODataAssociation.IODataAssociationEnd#getEntitySet()
         */
        public String getEntitySet()
        {
            return getAttribute( "EntitySet" );
        }

        /**
         * @see com.sap.mobile.lib.parser.IODataAssociation.IODataAssociationEnd#getMultiplicity()
         */
        public String getMultiplicity()
        {
            return getAttribute( "Multiplicity" );
        }

        /**
         * @see com.sap.mobile.lib.parser.IODataAssociation.IODataAssociationEnd#getRole()
         */
        public String getRole()
        {
            return getAttribute( "Role" );
        }

        /**
         * @see com.sap.mobile.lib.parser.IODataAssociation.IODataAssociationEnd#getType()
         */
        public String getType()
        {
            return getAttribute( "Type" );
        }

    }

}
