/*
 * Wraps a "ComplexType" element, giving its Name attribute and its "Property" children as
 * ODataProperty wrappers.
 */
package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ODataComplexType
    extends ParserDocument
    implements IODataComplexType
{

    public static final long serialVersionUID = 6120751455918878762L;

    public ODataComplexType()
    {
        super( "ComplexType" );
    }

    public ODataComplexType( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     * @param parserDocument
     */
    public ODataComplexType( ParserDocument parserDocument )
    {
        super( parserDocument );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataComplexType#getName()
     */
    public String getName()
    {
        return getAttribute( "Name" );
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataComplexType#getProperties()
     */
    public List< IODataProperty > getProperties()
    {
        final List< IParserDocument > propertyDocuments;
        final List< IODataProperty > properties;

        // Unlike ODataEntityType.getProperties, no type lookup happens here: every Property child
        // is wrapped as is. The result is a new list on each call, empty when there are no
        // Property children.
        propertyDocuments = getDocuments( "Property" );
        properties = new ArrayList< IODataProperty >();
        for( IParserDocument property : propertyDocuments )
        {
            properties.add( new ODataProperty( (ParserDocument) property ) );
        }

        return properties;
    }

}
