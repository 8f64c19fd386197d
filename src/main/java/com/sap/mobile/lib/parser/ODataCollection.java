/*
 * Wraps a service-document collection element, read either from parsed XML or, through the
 * name-only constructor, as a JSON collection whose href is just its name. Namespaced names are
 * built by looking up a namespace URI in ParserDocument.prefixMapping and appending ":" plus the
 * local name. Link getters wrap matching atom link children and hand them this collection's
 * baseUrl. setBaseUrl sets that value, and read and write persist it as one extra line after the
 * superclass data. setEntitySet copies an entity set's four capability flags into attributes,
 * which the is... getters read back.
 */
package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ODataCollection
    extends ParserDocument
    implements
    IODataCollection
{

    public static final long serialVersionUID = -8196002621053814850L;
    
    /**
     * When true, getHref returns collectionName instead of the href attribute. Only the String
     * constructor sets it.
     */
    public boolean isJson;
    public String collectionName;
    /**
     * Base that getUrl and every returned link resolve against. It stays null until setBaseUrl or
     * read supplies it.
     */
    public String baseUrl; 

    public ODataCollection()
    {
        // The element name is the prefix mapped to the APP namespace plus ":collection". For
        // example, if that URI maps to "app", the name is "app:collection".
        super( ParserDocument.prefixMapping.get( "http://www.w3.org/2007/app" ) + ":" + "collection" );
    }

    public ODataCollection( String collectionName )
    {
        super();
        this.collectionName = collectionName;
        this.isJson = true;
    }

    public ODataCollection( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     *
     * @param doc
     */
    public ODataCollection( ParserDocument doc )
    {
        super( doc );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getDisplayOrder()
     */
    @Override
    public int getDisplayOrder()
    {
        int order;

        try
        {
            // Any failure falls back to order 0, whether the attribute is missing or holds text
            // such as "first". As a result, an explicit 0 cannot be told apart from an absent or
            // unreadable value.
            order = Integer.parseInt( getAttribute(
                ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData/GenericPlayer" ) + ":"
                + "display-order" ) );
        }
        catch( Exception error )
        {
            order = 0;
        }

        return order;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getHref()
     */
    @Override
    public String getHref()
    {
        if ( this.isJson )
        {
            return this.collectionName;
        }
        else
        {
            return getAttribute( "href" );
        }
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getIcons()
     */
    @Override
    public List< IODataIcon > getIcons()
    {
        List< IParserDocument > elements;
        List< IODataIcon > icons;

        elements = getDocuments( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "icon" );

        icons = new ArrayList< IODataIcon >();

        for( IParserDocument element : elements )
        {
            icons.add( new ODataIcon( (ParserDocument) element ) );
        }

        return icons;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getId()
     */
    @Override
    public String getId()
    {
        String id;
        int seperator;

        id = getHref();

        // Relative hrefs are returned unchanged, so "Products" stays "Products".
        if( !id.contains( "://" ) )
        {
            return id;
        }

        // For absolute hrefs the id is the last path segment, so an href ending in "/Orders"
        // yields "Orders". An href ending in "/" leaves nothing after the separator and is
        // returned whole by the check below.
        seperator = id.lastIndexOf( '/' );

        if( seperator < 0 || seperator >= ( id.length() - 1 ) )
        {
            return id;
        }

        id = id.substring( seperator + 1 );

        return id;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getLinks()
     */
    @Override
    public List< IODataLink > getLinks()
    {
        List< IParserDocument > elements;
        List< IODataLink > links;

        // Each atom link child is wrapped and given this collection's baseUrl so that its own URL
        // can be resolved. The list is new on every call and empty when there are no links.
        elements = getDocuments( ParserDocument.prefixMapping.get( "http://www.w3.org/2005/Atom" ) + ":" + "link" );

        links = new ArrayList< IODataLink >();

        for( IParserDocument element : elements )
        {
            ODataLink link = new ODataLink( (ParserDocument) element );
            link.setBaseUrl( this.baseUrl );
            links.add( link );
        }

        return links;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getMemberTitle()
     */
    @Override
    public String getMemberTitle()
    {
        return getValue( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "member-title" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getSearchLink()
     */
    @Override
    public IODataLink getSearchLink()
    {
        List< IParserDocument > linkElements;

        linkElements = getDocuments( ParserDocument.prefixMapping.get( "http://www.w3.org/2005/Atom" ) + ":" + "link" );

        // Links without a rel are skipped. The first link whose rel is exactly "search" gets the
        // baseUrl and is returned; otherwise the result is null.
        for( IParserDocument linkElement : linkElements )
        {
            ODataLink link = new ODataLink( (ParserDocument) linkElement );
            String rel = link.getRel();

            if( rel == null )
            {
                continue;
            }

            if( "search".equals( rel ) )
            {
                link.setBaseUrl( this.baseUrl );
                return link;
            }
        }

        return null;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getSemantics()
     */
    @Override
    public String getSemantics()
    {
        return getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "semantics" );
    }

    @Override
    public IODataLink getSubscriptionLink()
    {
        List< IParserDocument > linkElements;

        linkElements = getDocuments( ParserDocument.prefixMapping.get( "http://www.w3.org/2005/Atom" ) + ":" + "link" );

        for( IParserDocument linkElement : linkElements )
        {
            ODataLink link = new ODataLink( (ParserDocument) linkElement );
            String rel = link.getRel();

            if( rel == null )
            {
                continue;
            }

            // Matching by suffix lets a rel with any text before "rel#subscribe" qualify. The
            // first match in document order wins and is the only link given the baseUrl.
            if( rel.endsWith( "rel#subscribe" ) )
            {
                link.setBaseUrl( this.baseUrl );
                return link;
            }
        }

        return null;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getTitle()
     */
    @Override
    public String getTitle()
    {
        return getValue( ParserDocument.prefixMapping.get( "http://www.w3.org/2005/Atom" ) + ":" + "title" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#getUrl()
     */
    @Override
    public String getUrl()
    {
        // The href, which is the collection name for JSON collections, is combined with baseUrl by
        // the inherited resolveUrl.
        return resolveUrl( this.baseUrl, getHref() );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#isCreatable()
     */
    @Override
    public boolean isCreatable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "creatable" );

        // Capability flags default to true: only a value equal to "false" ignoring case, such as
        // "FALSE", turns a flag off. A missing (null) attribute counts as true because
        // equalsIgnoreCase(null) is false. The other is... getters here follow the same rule.
        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#isDeletable()
     */
    @Override
    public boolean isDeletable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "deletable" );

        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#isFilterable()
     */
    @Override
    public boolean isFilterable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "filterable" );

        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#isSearchable()
     */
    @Override
    public boolean isSearchable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "searchable" );

        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#isUpdatable()
     */
    @Override
    public boolean isUpdatable()
    {
        String attribute = getAttribute( ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "updatable" );

        return ! Boolean.FALSE.toString().equalsIgnoreCase( attribute );
    }

    @Override
    public void read( BufferedReader reader ) throws PersistenceException
    {
        // The superclass data must be read first, because write puts the baseUrl line after it.
        // read and write have to keep this order in step.
        super.read( reader );

        BoundedBufferedReader boundedReader;

        boundedReader = new BoundedBufferedReader( reader );

        try
        {
            // The next single line becomes baseUrl. An IOException is rethrown as
            // PersistenceException, matching write.
            this.baseUrl = boundedReader.readLine();
        }
        catch( IOException error )
        {
            throw new PersistenceException( error );
        }
    }
    
    /**
     * 
     * @param baseUrl
     */
    public void setBaseUrl( String baseUrl )
    {
        this.baseUrl = baseUrl;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataCollection#setEntitySet(com.sap.mobile.lib.parser.IODataEntitySet)
     */
    @Override
    public void setEntitySet( IODataEntitySet collection )
    {
        // A null entity set is refused before any attribute is written, so the collection is never
        // left with only some flags copied.
        if( collection == null )
        {
            throw new IllegalArgumentException( "Argument 'entitySet' must not be null" );
        }

        // putAttribute takes the value first and the qualified name second. Each flag is stored as
        // the text "true" or "false", which the is... getters read back.
        putAttribute(
            Boolean.toString( collection.isSearchable() ),
            ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "searchable"
            );
        putAttribute(
            Boolean.toString( collection.isDeletable() ),
            ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "deletable"
            );
        putAttribute(
            Boolean.toString( collection.isUpdatable() ),
            ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "updatable"
            );
        putAttribute(
            Boolean.toString( collection.isCreatable() ),
            ParserDocument.prefixMapping.get( "http://www.sap.com/Protocols/SAPData" ) + ":" + "creatable"
            );
    }

    @Override
    public void write( BufferedWriter writer ) throws PersistenceException
    {
        super.write( writer );

        try
        {
            // The base URL goes on its own line after the superclass output, so read can recover
            // it with one readLine.
            writer.write( this.baseUrl );
            writer.newLine();
        }
        catch( IOException error )
        {
            throw new PersistenceException( error );
        }
    }

}
