package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.ISDMPersistable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base interface for any type of parseable documents 
 */
@Deprecated
public interface ISDMParserDocument  extends ISDMPersistable, Serializable
{
	/**
	 * These are the EDM primitive types a property Type attribute can name. Each constant name is
	 * the upper-cased type name with its "Edm." prefix removed, so Enum.valueOf can resolve it
	 * directly.
	 */
	public enum EDMSIMPLETYPES
	{
		/**
		 * For example, "Edm.DateTimeOffset" upper-cased and stripped of
		 * ATTRIBUTE_VALUEPREFIX_EDMTYPE gives "DATETIMEOFFSET". SINGLE sits last, so appending it
		 * kept the ordinals of the earlier constants unchanged.
		 */
		BINARY
		, BOOLEAN
		, DATETIME
		, TIME
		, DATETIMEOFFSET
		, DECIMAL
		, FLOAT
		, DOUBLE
		, GUID
		, SBYTE
		, INT16
		, INT32
		, INT64
		, BYTE
		, STRING
		,SINGLE
	}	
	
	/**
	 * The prefix is upper case, so a Type value must be upper-cased before comparing. For example,
	 * "Edm.Int32" becomes "EDM.INT32", and removing the prefix leaves "INT32", which matches
	 * EDMSIMPLETYPES.INT32. Further down, EDMTIME_PATTERN matches a duration such as
	 * "P1DT2H30M15.5S": Y/M/D come before T and H/M/S after it, every part is optional, and only
	 * seconds may carry a fraction. Both date pattern arrays run from the longest, most precise
	 * form down to minutes only. In SimpleDateFormat the digits in "SSS0000" are literals, so the
	 * offset patterns with a fraction accept seven fractional digits only when the last four are
	 * zeros, such as ".1230000". ZZ is the RFC 822 zone form.
	 */
	String	ATTRIBUTE_VALUEPREFIX_EDMTYPE="EDM.";
	
	//--------------------------------------------------------------------------------------------------------------------------------
	
	/** EDM time pattern: <code>P((\d+)Y)?((\d+)M)?((\d+)D)?(T((\d+)H)?((\d+)M)?((\d+)(\.(\d+))?S)?)?</code> */
	public static String	EDMTIME_PATTERN="P((\\d+)Y)?((\\d+)M)?((\\d+)D)?(T((\\d+)H)?((\\d+)M)?((\\d+)(\\.(\\d+))?S)?)?";

	
	/** 	Date time patterns */	
	String[] EDMDATETIME_PATTERNS =
	{
  		"yyyy-MM-dd'T'HH:mm:ss.SSSZZ"
 		, "yyyy-MM-dd'T'HH:mm:ss.SSS"
 		, "yyyy-MM-dd'T'HH:mm:ssZZ"
 		, "yyyy-MM-dd'T'HH:mm:ss"
 		, "yyyy-MM-dd'T'HH:mmZZ"
 		, "yyyy-MM-dd'T'HH:mm"
	};

	/** Date time offset patterns */
	String[] EDMDATETIMEOFFSET_PATTERNS =
	{
		  "yyyy-MM-dd'T'HH:mm:ss.SSS0000ZZ"
		  , "yyyy-MM-dd'T'HH:mm:ss.SSS0000"
		  , "yyyy-MM-dd'T'HH:mm:ssZZ"
		,"yyyy-MM-dd'T'HH:mm:ss"
		,"yyyy-MM-dd'T'HH:mmZZ"
		,"yyyy-MM-dd'T'HH:mm"
	};	
	/** XML Namespace application <code>
	http://www.w3.org/2007/app</code> */
	public static String	XMLNS_APPLICATION_URI="http://www.w3.org/2007/app";
	
	/** XML Namespace ATOM<code>http://www.w3.org/2005/Atom</code> */
	public static String	XMLNS_ATOM_URI="http://www.w3.org/2005/Atom";
	
	/** XML Namespace dataservices <code>http://schemas.microsoft.com/ado/2007/08/dataservices</code> */
	public static String	XMLNS_DATASERVICES_URI="http://schemas.microsoft.com/ado/2007/08/dataservices";
	
	/** Data services metadata namespace */
	public static String	XMLNS_METADATA_URI="http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";	
	
	/** XML Namespace  <code>http://schemas.microsoft.com/ado/2007/05/edm</code> */
	public static String	XMLNS_EDM_URI="http://schemas.microsoft.com/ado/2007/05/edm";	
	
	/** default sap mapping namespace ns: <code>http://www.sap.com/Protocols/SAPData</code> */
	public static String XMLNS_SAP_URI = "http://www.sap.com/Protocols/SAPData";	

	/** related genericplayer namespace mapping */
	public static String XMLNS_GENERICPLAYER_URI = "http://www.sap.com/Protocols/SAPData/GenericPlayer";
	
	/** EDMX namespace */
	public static String XMLNS_EDMX_URI = "http://schemas.microsoft.com/ado/2007/06/edmx";
	
	/** default prefix mapping */
	public static Map<String, String> DEFAULT_PREFIXMAPPING=new HashMap<String, String>();
 
	/** 	Element name <code>feed</code>
	 * 	Feed or data-set root element; 	
	 */
	public static String	ELEMENT_FEED="feed";	
	
	/** 	Element name <code>id</code>
	 * 	Identity of an object in an ATOM feed.
	 * */
	public static String	ELEMENT_ID="id";	

	/**
	 *  Attribute defining the e-tag.
	 */
	public static String	ATTRIBUTE_ETAG	= "" + "m:etag";
	
	/** Element name for a name of a root. Used in the simple document */	
	public static String	ROOT_DOCUMENT_NAME="ROOT";
	
	
	//--------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Clones the entire document including all its children.
	 * @return The cloned document.
	 * @throws CloneNotSupportedException Thrown when the document does not support cloning.
	 */
	public ISDMParserDocument clone() throws CloneNotSupportedException;
	
	/**
	 * Sets the values of attributes. 
	 * @param attribute The attribute values.
	 * @param identifiers The identifiers in the document to find the given attributes.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public void setAttributes( List<String> attribute , String... identifiers ) throws IllegalArgumentException;
	
	/**
	 * Gets the value of an attribute.
	 * @param identifiers The identifiers in the document for which the attribute value is expected.
	 * @return The attribute value.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public String getAttribute( String... identifiers  ) throws IllegalArgumentException;
	
	/**
	 * Gets the values of all matching attributes.
	 * @param identifiers The identifiers in the document for which the attribute values are expected.
	 * @return The attribute values.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public List<String> getAttributes( String... identifiers  ) throws IllegalArgumentException;

	
	/**
	 * Removes an attribute.
	 * @param identifiers The identifiers of the attribute.
	 * @return True if the attribute was removed. 
	 */
	public boolean removeAttribute( String... identifiers  );

	/**
	 * Removes all matching attributes.
	 * @param identifiers The identifiers of the attributes.
	 * @return True if any attribute was removed. 
	 */
	public boolean removeAttributes( String... identifiers  );

	/**
	 * Gets the name of the current element.
	 * @return The element name.
	 */
	public String getElementName();
	
	/**
	 * Gets the value of a Function Import Complex Property.
	 * @param names The names identifying the property.
	 * @return The property value.
	 */
	public String getFunctionImportComplexPropertyValue( String... names );

	/**
	 * Gets the prefix for a given namespace.
	 * @param namespace The URI of the name space in which the prefix must be returned.
	 * @return The according prefix or <code>null</code> if no matching prefix was found.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public String getPrefixForUri( String namespace ) throws IllegalArgumentException;
	
	/**
	 * Gets the strings used by this document. 
	 * @return The strings.
	 */
	public String[] getStrings();
	
	/**
	 * inserts or updates a document node into the current document
	 * @param doc The document to insert. 
	 * @param elementNames The element names where the document is placed.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public void putDocument( ISDMParserDocument doc, String... elementNames ) throws IllegalArgumentException;

	/**
	 * removes a document node from the current document
	 * @param elementNames The element names of the document to remove.
	 * @return True if the document was removed.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public boolean removeDocument( String... elementNames ) throws IllegalArgumentException;
	
	/**
	 * Sets the name of the current element.
	 * @param name The name provided for this element.
	 * @throws IllegalArgumentException In case an illegal namespace was passed.
	 */
	public void setElementName( String name, String...documentPrefix ) throws IllegalArgumentException;
	
	/**
	 * Gets attributes of a single embedded document.
	 * @param identifiers The identifiers in the document for which the attributes are expected.
	 * @return The map containing the attribute names as keys and their values.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public Map<String, String> getChildAttributeMap( String... identifiers ) throws IllegalArgumentException;
	

	
	/**
	 * Gets the nested child documents, such as properties.
	 * @param identifiers The identifiers in the document for which the child documents are expected.
	 * @return The child documents.    
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public List<ISDMParserDocument> getChildDocuments( String... identifiers ) throws IllegalArgumentException;


	/**
	 * Gets all child documents with a given attribute name and value.
	 * @param attributeName Name of the attribute to filter
	 * @param attributeValue Value of the attribute. Filter is not used if NULL
	 * @param ignoreValueCase decide whether values are case sensitive or not
	 * @param identifiers Property name hierarchy
	 * @return List of documents that carry an attribute that matches the parameters
	 */
	public List<ISDMParserDocument> getChildDocumentsWithAttribute( String attributeName, String attributeValue, boolean ignoreValueCase, String... identifiers );
	
	
	/**
	 * Gets all child documents with a given attribute name and value. Note that values are compared case-sensitive
	 * @param attributeName Name of the attribute to filter
	 * @param attributeValue Value of the attribute. Filter is not used if NULL
	 * @param identifiers Property name hierarchy
	 * @return List of documents that carry an attribute that matches the parameters
	 */
	public List<ISDMParserDocument> getChildDocumentsWithAttribute( String attributeName, String attributeValue, String...identifiers ) throws IllegalArgumentException;
	

	/**
	 * Gets a nested document, such as a property.
	 * @param names The element names identifying the document.
	 * @return The document.  
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public ISDMParserDocument getDocument( String... names ) throws IllegalArgumentException;

	/**
	 * Gets a document with a given attribute name and value.
	 * @param attributeName Name of the attribute to filter
	 * @param attributeValue Value of the attribute. Filter is not used if NULL
	 * @param ignoreValiueCase Decision whether values are compared ignoring the case
	 * @param identifiers Property name hierarchy
	 * @return The document that carries an attribute that matches the parameters
	 */	
	public ISDMParserDocument getDocumentWithAttribute( String attributeName, String attributeValue, boolean ignoreValiueCase,String...identifiers );
	
	/**
	 * Gets a document with a given attribute name and value. Note that values are compared case sensitive
	 * @param attributeName Name of the attribute to filter
	 * @param attributeValue Value of the attribute. Filter is not used if NULL
	 * @param identifiers Property name hierarchy
	 * @return The document that carries an attribute that matches the parameters
	 */
	public ISDMParserDocument getDocumentWithAttribute( String attributeName, String attributeValue, String...identifiers );
	

	/**
	 * Gets all documents matching the given element names. 
	 * @param names The element names identifying the documents.
	 * @return The documents.  
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public List<ISDMParserDocument> getDocuments( String... names  ) throws IllegalArgumentException;

	/**
	 * Gets the documents with a given attribute name and value.
	 * @param attributeName Name of the attribute to filter
	 * @param attributeValue Value of the attribute. Filter is not used if NULL
	 * @param ignoreValueCase Decide if values are compared ignoring the case
	 * @param identifiers Property name hierarchy
	 * @return List of documents that carry an attribute that matches the parameters
	 */	
	public List<ISDMParserDocument> getDocumentsWithAttribute( String attributeName, String attributeValue, boolean ignoreValueCase, String...identifiers );		
	
	/**
	 * Gets the documents with a given attribute name and value. Note that values are compared case-sensitive
	 * @param attributeName Name of the attribute to filter
	 * @param attributeValue Value of the attribute. Filter is not used if NULL
	 * @param identifiers Property name hierarchy
	 * @return List of documents that carry an attribute that matches the parameters
	 */
	public List<ISDMParserDocument> getDocumentsWithAttribute( String attributeName, String attributeValue,String...identifiers );	

	/**
	 * gets the inner text of a given document.
	 * @param identifiers The element names identifying the document.
	 * @return The value.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public String getValue( String... identifiers ) throws IllegalArgumentException;
	/**
	 * gets the inner texts of the given documents.
	 * @param identifiers The element names identifying the documents.
	 * @return The values.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	
	public List<String> getValues( String... identifiers ) throws IllegalArgumentException;

	/**
	 * gets child attributes.
	 * @param identifiers Parameters for document search.
	 * @return A list of attribute values.
	 */
	public List<String> getChildAttributes( String... identifiers );
	
	
	/**
	 * puts the inner text in a node identified by the identifier list.
	 * @param value The text to enter in this document.
	 * @param identifiers The element names identifying the document.
	 * @throws IllegalArgumentException In case an illegal identifier was passed.
	 */
	public void putValue( String value, String... identifiers ) throws IllegalArgumentException;

	/**
	 * sets the inner texts of the nodes identified by the identifier list.
	 * @param values The texts. Sequence of values must correspond exactly to the documents.
	 * @param identifiers The identifiers for finding the according documents. 
	 */
	public void setValues( List<String> values, String... identifiers ) throws IllegalArgumentException;

	/**
	 * puts an attribute.
	 * @param value The value of the attribute.
	 * @param identifiers The attribute name and placement where in the document it should be set.
	 * @throws IllegalArgumentException In case an illegal namespace was passed.
	 */
	public void putAttribute(String value, String...identifiers) throws IllegalArgumentException;

	/**
	 * Serializes the document to XML
	 * @return XML document
	 */
	public String toXMLString();

	/**
	 * Sets a list of documents.
	 * @param documents The documents to set.
	 * @param identifiers The identifiers where the documents are placed.
	 */
	public void setDocuments(List<ISDMParserDocument> documents , String... identifiers) throws IllegalArgumentException;
	
}
