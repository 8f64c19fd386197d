/*
 * Wraps an "EntitySet" element and answers capability questions from its attributes. Each flag
 * reads an attribute in the SAP data namespace, whose prefix comes from
 * ParserDocument.prefixMapping. Every flag defaults to true; only the text "false", in any case,
 * disables it. ODataCollection.setEntitySet copies these flags onto a collection.
 */
package com.sap.mobile.lib.parser;

@Deprecated
public class ODataEntitySet
    extends ParserDocument
    implements
    IODataEntitySet
{

    public static final long serialVersionUID = 8650200159751271381L;

    public ODataEntitySet( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     * @param doc
     */
    public ODataEntitySet( ParserDocument doc )
    {
        super( doc );
    }

    public ODataEntitySet()
    {
        super( "EntitySet" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntitySet#getName()
     */
    @Override
    public String getName()
    {
        return getAttribute( "Name" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntitySet#isCreatable()
     */
    @Override
    public boolean isCreatable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "creatable" );

        // A missing attribute also yields true, because equalsIgnoreCase returns false for null.
        // For example, "False" gives false, while "no" gives true.
        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntitySet#isDeletable()
     */
    @Override
    public boolean isDeletable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "deletable" );

        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntitySet#isSearchable()
     */
    @Override
    public boolean isSearchable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "searchable" );
        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntitySet#isSearchable(java.lang.String)
     */
    @Override
    public boolean isSearchable( String searchAttributeName )
    {
        // The argument is a full attribute name, prefix included, not a local name. A null name is
        // refused instead of being looked up.
        if( null == searchAttributeName )
        {
            throw new IllegalArgumentException( "Argument 'searchAttributeName' must not be null." );
        }

        // The same default as the other flags applies: an absent attribute or any text other than
        // "false" (ignoring case) means searchable.
        return ! Boolean.FALSE.toString().equalsIgnoreCase( getAttribute( searchAttributeName ) );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntitySet#isUpdatable()
     */
    @Override
    public boolean isUpdatable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "updatable" );

        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

}
