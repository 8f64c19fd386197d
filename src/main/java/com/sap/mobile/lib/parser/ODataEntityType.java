/*
 * Wraps an "EntityType" element and turns its "Property", "NavigationProperty" and "Key" children
 * into wrappers and name lists. The property filters go through the three-argument
 * getPropertiesWithAttribute, which selects Property children by an attribute value, with or
 * without case. getProperties also expands complex-typed properties. That expansion needs the
 * schema set through setSchema beforehand, so the complex type can be found by name; the other
 * getters don't use the schema.
 */
package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class ODataEntityType
    extends ParserDocument
    implements IODataEntityType
{

    public static final long serialVersionUID = 3161500573667126583L;
    
    /**
     * Used only by getProperties to look up complex types; it stays null until setSchema is
     * called.
     */
    public IODataSchema schema;

    public ODataEntityType()
    {
        super( "EntityType" );
    }

    public ODataEntityType( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     * @param parserDocument
     */
    public ODataEntityType( ParserDocument parserDocument )
    {
        super( parserDocument );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getGPUseInSearchPropertiesData()
     */
    public List< IODataProperty > getGPUseInSearchPropertiesData()
    {
        // Matched ignoring case, so "TRUE" or "True" counts. The visible-in-detail and
        // visible-in-list getters differ: they require exactly "true".
        return getPropertiesWithAttribute(
            ODataEntityType.getPrefix( "http://www.sap.com/Protocols/SAPData/GenericPlayer" ) + ":" + "use-in-search",
            Boolean.TRUE.toString(),
            true
            );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getGPVisibleInDetailPropertiesData()
     */
    public List< IODataProperty > getGPVisibleInDetailPropertiesData()
    {
        return getPropertiesWithAttribute(
            ODataEntityType.getPrefix( "http://www.sap.com/Protocols/SAPData/GenericPlayer" ) + ":" + "visible-in-detail",
            Boolean.TRUE.toString()
            );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getGPVisibleInListPropertiesData()
     */
    public List< IODataProperty > getGPVisibleInListPropertiesData()
    {
        return getPropertiesWithAttribute(
            ODataEntityType.getPrefix( "http://www.sap.com/Protocols/SAPData/GenericPlayer" ) + ":" + "visible-in-list",
            Boolean.TRUE.toString()
            );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getKeyPropertyNames()
     */
    public List< String > getKeyPropertyNames()
    {
        // Reads the Name attribute of each PropertyRef under Key, giving the names of the key
        // properties.
        return getAttributes( "Key", "PropertyRef", "Name" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getName()
     */
    public String getName()
    {
        return getAttribute( "Name" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getNavigationProperties()
     */
    public List< IODataNavigationProperty > getNavigationProperties()
    {
        final List< IParserDocument > navigationPropertyDocuments;
        final List< IODataNavigationProperty > navigationProperties;
        
        // Every NavigationProperty child is wrapped anew on each call. The list is empty when
        // there are none.
        navigationPropertyDocuments = getDocuments( "NavigationProperty" );
        navigationProperties = new ArrayList< IODataNavigationProperty >();
        for( IParserDocument navigationPropertyDocument : navigationPropertyDocuments )
        {
            navigationProperties.add(
                new ODataNavigationProperty( (ParserDocument) navigationPropertyDocument )
                );
        }
        return navigationProperties;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getNavigationProperty(java.lang.String)
     */
    public IODataNavigationProperty getNavigationProperty( String name )
    {
        final List< IParserDocument > navigationPropertyDocuments;
        
        // Selects NavigationProperty children whose Name equals name and wraps only the first. The
        // result is null when none match.
        navigationPropertyDocuments = getDocumentsWithAttribute(
            "Name",
            name,
            "NavigationProperty"
            );
        if( null == name )
        {
            throw new IllegalArgumentException( "Argument 'name' must not be null." );
        }
        if( navigationPropertyDocuments.isEmpty() )
        {
            return null;
        }
        return new ODataNavigationProperty( (ParserDocument) navigationPropertyDocuments.get( 0 ) );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getProperties()
     */
    public List< IODataProperty > getProperties()
    {
        final List< IParserDocument > propertyDocuments;
        final List< IODataProperty > properties;
        
        propertyDocuments = getDocuments( "Property" );

        properties = new ArrayList< IODataProperty >();
        for( IParserDocument property : propertyDocuments )
        {
            // A Type starting with "EDM" in any case, such as "Edm.String", marks a primitive
            // property that is wrapped directly; anything else is treated as a complex type. Every
            // Property child therefore has to carry a Type attribute.
            if( property.getAttribute( "Type" ).toUpperCase( Locale.ENGLISH ).startsWith( "EDM" ) )
            {
                properties.add( new ODataProperty( (ParserDocument) property ) );
            }
            else
            {
                /* It seems to be a complex type */
                String typeName = property.getAttribute( "Type" );
                // Strips the qualifier up to the last dot. "NS.Address" becomes "Address", and
                // "A.B.Address" becomes "Address".
                typeName = typeName.substring( typeName.lastIndexOf( "." ) + 1 );
                // The complex type is found by its unqualified name in the schema given to
                // setSchema.
                IParserDocument type = this.getSchema().getComplexType( typeName );

                ODataProperty prop =
                (new ODataProperty( (ParserDocument) property ));

                // Each Property child of the complex type is attached to the wrapper as child
                // property data. The returned property thus carries the nested fields in the
                // complex type's own order.
                for (IParserDocument p : type.getDocuments( "Property" ))
                {
                    prop.putChildPropertyData( new ODataProperty( (ParserDocument) p ) );
                }
                properties.add( prop );
            }
        }

        return properties;
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getPropertiesWithAttribute(java.lang.String,
     *      java.lang.String)
     */
    public List< IODataProperty > getPropertiesWithAttribute(
        String attributeName,
        String expectedValue
        )
    {
        // The two-argument form compares the expected value case-sensitively.
        return getPropertiesWithAttribute( attributeName, expectedValue, false );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getProperty(java.lang.String)
     */
    public IODataProperty getProperty( String propertyName )
    {
        List< IODataProperty > propertiesWithName;

        if( propertyName == null )
        {
            throw new IllegalArgumentException( "Argument 'propertyName' must not be null." );
        }

        // Matching on Name is case-sensitive, and the first match in document order wins. The
        // result is a plain wrapper without the complex-type children that getProperties attaches.
        propertiesWithName = getPropertiesWithAttribute( "Name", propertyName );

        if( propertiesWithName.isEmpty() )
        {
            return null;
        }

        return propertiesWithName.get( 0 );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getSAPSearchablePropertiesData()
     */
    public List< IODataProperty > getSAPSearchablePropertiesData()
    {
        return getPropertiesWithAttribute(
            ODataEntityType.getPrefix( "http://www.sap.com/Protocols/SAPData" ) + ":" + "searchable",
            Boolean.TRUE.toString(),
            true
            );
    }

    public IODataSchema getSchema()
    {
        return this.schema;
    }
    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#getSearchablePropertiesData(java.lang.String)
     */
    public List< IODataProperty > getSearchablePropertiesData( String searchAttributeName )
    {
        if( null == searchAttributeName )
        {
            throw new IllegalArgumentException( "Argument 'searchAttributeName' must not be null." );
        }

        // The caller supplies the full attribute name, and the value "true" is matched ignoring
        // case.
        return getPropertiesWithAttribute( searchAttributeName, Boolean.TRUE.toString(), true );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataEntityType#hasStream()
     */
    public boolean hasStream()
    {
        String prefix = ParserDocument.prefixMapping.get( "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata" );
        // Unlike the capability flags, HasStream defaults to false: only "true" in any case
        // enables it, and a missing attribute gives false.
        return Boolean.TRUE.toString().equalsIgnoreCase( getAttribute( prefix + ":" + "HasStream" ) );
    }

    public void setSchema( IODataSchema schema )
    {
        this.schema = schema;
    }

    /**
     * 
     * Special internal interface. No compatibility promise here.
     * 
     * @param attributeName
     * @param expectedValue
     * @param ignoreCase
     * 
     * @return the properties which match the specified settings
     */
    public List< IODataProperty > getPropertiesWithAttribute(
        String attributeName,
        String expectedValue,
        boolean ignoreCase
        )
    {
        final List< IParserDocument > propertyDocuments;
        final List< IODataProperty > properties;

        // Filters the Property children on the given attribute and value, passing ignoreCase
        // through to that comparison.
        propertyDocuments = getDocumentsWithAttribute(
            attributeName,
            expectedValue,
            ignoreCase,
            "Property"
            );
        // Each match is wrapped in a new ODataProperty without complex-type expansion. No match
        // gives an empty list.
        properties = new ArrayList< IODataProperty >();
        
        for( IParserDocument property : propertyDocuments )
        {
            properties.add( new ODataProperty( (ParserDocument) property ) );
        }

        return properties;
    }

}
