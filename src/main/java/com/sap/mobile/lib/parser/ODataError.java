/*
 * Holds an OData error either as a parsed XML "error" element or, for JSON, as three fields filled
 * through setters. Each getter checks the inherited isJson flag. It then reads either from the XML
 * children or from the matching field.
 */
package com.sap.mobile.lib.parser;

import com.google.gson.JsonObject;

@Deprecated
public class ODataError
    extends ParserDocument
    implements IODataError
{

    public static final long serialVersionUID = -8723858353107411388L;
    
    public String message = null;
    public String code = null;
    public String lang = null;

    public ODataError()
    {
        super( "error" );
    }

    public ODataError( int[] ids, String[] strings )
    {
        super( ids, strings );
    }

    /**
     * @param doc doc
     */
    public ODataError( ParserDocument doc )
    {
        super( doc );
    }

    public ODataError( JsonObject jsonObject )
    {
        // In this form, code, message and lang come only from setCode, setMessage and setLang.
        // Until those are called, the getters return null.
        super( "error", true );
        setElementName("error");
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataError#getErrorCode()
     */
    @Override
    public String getErrorCode()
    {
        if (!this.isJson)
        {
            return getValue( "code" );
        }
        else
        {
            return this.code;
        }
    }

    /**
     * @see com.sap.mobile.lib.parser.IODataError#getLang()
     */
    @Override
	public String getLang()
	{
		if (!this.isJson)
		{
			// The language is the xml:lang attribute on the message child, not a child element of
			// its own.
			return getAttribute( "message", "xml:lang" );
		}
		else
		{
			return this.lang;
		}
	}

    /**
     * @see com.sap.mobile.lib.parser.IODataError#getMessage()
     */
    @Override
    public String getMessage()
    {
        if (!this.isJson)
        {
            return getValue( "message" );
        }
        else
        {
            return this.message;
        }
    }

    public void setCode(String code)
    {
        this.code = code;
    }
    public void setLang(String lang)
    {
        this.lang = lang;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
