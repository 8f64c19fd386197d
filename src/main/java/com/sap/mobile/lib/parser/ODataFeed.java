/*
 * Assembles an Atom feed view from separately set parts. Entries, links and schema are stored as
 * given, while author, id, updated, title, deleted entries and the delta link are read on demand
 * from the parsed feed document. Getters that read that document return null when none has been
 * set. setDeltaLink replaces the document with a new feed holding only the link, so later reads
 * see that new document. getDeltaLink needs a schema whose service document supplies the base URL.
 */
package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ODataFeed
    implements
    IODataFeed
{

    public static final long serialVersionUID = 1L;
    
    /**
     * Source for the read-on-demand getters and for toXMLString, which needs it to be set.
     */
    public IParserDocument parsedDocument;
    public List< IODataEntry > oDataEntries;
    public List< IODataLink > links;
    public IODataLink deltaLink;
    public IODataSchema schema;

    public ODataFeed()
    {
        super();
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getAuthor()
     */
    @Override
    public String getAuthor()
    {
        if( this.parsedDocument != null )
        {
            // The author is the text of the "name" child under "author".
            return this.parsedDocument.getValue( "author", "name" );
        }
        else
        {
            return null;
        }
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getDeletedEntries()
     */
    public List< String > getDeletedEntries()
    {
        if( this.parsedDocument == null ) return null;
        // Collects the ref attribute of each at:deleted-entry child in document order. With no
        // document the result is null; with no deleted entries it is an empty list.
        List< IParserDocument > delEntriesElements =
            this.parsedDocument.getDocuments( "at:deleted-entry" );

        List< String > ret = new ArrayList< String >();

        for (IParserDocument doc : delEntriesElements)
        {
            ret.add( doc.getAttribute( "ref" ) );
        }

        return ret;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getDeltaLink()
     */
    @Override
    public IODataLink getDeltaLink()
    {
        ODataLink link = null;

        if( this.parsedDocument == null ) return null;
        List< IParserDocument > linkElements =
            this.parsedDocument.getDocuments( "atom:link" );

        // The base URL comes from the schema's service document and is fetched before the loop.
        // The schema must therefore be set even when the feed has no links.
        String baseUrl = getSchema().getServiceDocument().getBaseUrl();

        for( IParserDocument linkElement : linkElements )
        {
            link = new ODataLink( (ParserDocument) linkElement );

            // The first atom:link whose rel contains "delta" anywhere is returned, with schema and
            // base URL attached. The deltaLink field is not consulted here.
            if ( ! link.getRel().contains( "delta" )) continue;

            link.setSchema( this.schema );
            link.setBaseUrl( baseUrl );

            return link;

        }
        return null;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getEntries()
     */
    @Override
    public List< IODataEntry > getEntries()
    {
        // Returned as stored: null until setEntries is called, and afterwards the same list object
        // the caller passed in.
        return this.oDataEntries;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getId()
     */
    @Override
    public String getId()
    {
        if( this.parsedDocument != null )
        {
            return this.parsedDocument.getValue( "id" );
        }
        else
        {
            return null;
        }
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getLastUpdated()
     */
    @Override
    public String getLastUpdated()
    {
        if( this.parsedDocument != null )
        {
            return this.parsedDocument.getValue( "updated" );
        }
        else
        {
            return null;
        }
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getLinks()
     */
    @Override
    public List< IODataLink > getLinks()
    {
        return this.links;
    }

    public IODataSchema getSchema()
    {
        return this.schema;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#getTitle()
     */
    @Override
    public String getTitle()
    {
        if( this.parsedDocument != null )
        {
            return this.parsedDocument.getValue( "title" );
        }
        else
        {
            return null;
        }
    }

    /**
     * @param deltaLink
     */
    public void setDeltaLink( IODataLink deltaLink )
    {
        this.deltaLink = deltaLink;
        // Replaces any previously parsed document. Author, id, title and updated then read from
        // this new "atom:feed", which holds only the link.
        this.parsedDocument = new ParserDocument( "atom:feed" );
        this.parsedDocument.putDocument( this.deltaLink );
    }

    /**
     * @param entries the oDataEntries to set
     */
    public void setEntries( List< IODataEntry > entries )
    {
        this.oDataEntries = entries;
    }

    /**
     * @param links the links to set
     */
    public void setLinks( List< IODataLink > links )
    {
        this.links = links;
    }

    /**
     * @param doc
     */
    public void setParsedDocument( IParserDocument doc )
    {
        this.parsedDocument = doc;
    }

    public void setSchema( IODataSchema schema )
    {
        this.schema = schema;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataFeed#toXMLString()
     */
    @Override
    public String toXMLString()
    {
        return this.parsedDocument.toXMLString();
    }



}
