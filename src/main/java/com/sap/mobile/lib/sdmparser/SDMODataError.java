package com.sap.mobile.lib.sdmparser;

/**
 * Data container for Odata service response error of type 'message'.<br>
 * 
 * The XML document model of a error is represented by an "error" element.<br>
 */
@Deprecated
public class SDMODataError extends SDMParserDocument implements ISDMODataError {

	public static final long serialVersionUID = -8723858353107411388L;

	/**
	 * Creates a new SDMODataError object.
	 */
	public SDMODataError() {
		super("error");
	}

	/**
	 * Creates a new SDMODataError object.
	 * 
	 * @param xmlMapIds
	 *            document tree model of this document
	 * @param xmlTextMap
	 *            text content of this document
	 */
	public SDMODataError(int[] xmlMapIds, String[] xmlTextMap) {
		super(xmlMapIds, xmlTextMap);
	}

	/**
	 * Creates a new SDMODataError object.
	 * 
	 * @param document
	 *            parser document to wrap with this Java API instance
	 */
	public SDMODataError(SDMParserDocument document) {
		super(document);
	}

	@Override
	public String getErrorCode() {
		// The error code and message are read from the text of their child elements.
		return getValue("code");
	}

	@Override
	public String getLang() {
		// The language is taken from the xml:lang attribute of the message element, not from the
		// error element.
		return getAttribute("message", "xml:lang");
	}
	
	@Override
	public String getMessage() {
		return getValue("message");
	}
}
