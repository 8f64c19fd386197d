package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.IPersistable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic interface for the document that is produced by parser.
 * Documents that implement this interface, but are not oDataLink or oDataSchema are considered 
 * Property Representations.
 * 
 */

@Deprecated
public interface IParserDocument extends IPersistable {

	public static final String ELEMENT_FEED = "feed";
	public static final String ROOT_DOCUMENT_NAME = "ROOT";
	/**
	 * final fixes only the reference: the map itself can still be changed, and any change is seen
	 * by every user of the interface. HashMap has no synchronization of its own.
	 */
	public static final Map<String, String> DEFAULT_PREFIXMAPPING = new HashMap<String, String>();
	public static final String ELEMENT_ID = "id";
	/**
	 * Upper-case forms of the Edm simple type names. Stripping ATTRIBUTE_VALUEPREFIX_EDMTYPE from
	 * an upper-cased type gives the constant name, e.g. "Edm.Int32" becomes "EDM.INT32" and then
	 * INT32.
	 */
	public static enum EDMSIMPLETYPES {
		BINARY,
		BOOLEAN,
		DATETIME,
		TIME,
		DATETIMEOFFSET,
		DECIMAL,
		FLOAT,
		DOUBLE,
		GUID,
		SBYTE,
		INT16,
		INT32,
		INT64,
		BYTE,
		STRING,
		SINGLE,
	}
	/**
	 * ISO 8601 duration: every part is optional, so "P" and "PT" also match. M before T means
	 * months, after T minutes. For "PT13H20M30.5S" the groups are 9 = "13" hours, 11 = "20"
	 * minutes, 13 = "30" seconds and 15 = "5" fraction.
	 */
	public static final String EDMTIME_PATTERN = "P((\\d+)Y)?((\\d+)M)?((\\d+)D)?(T((\\d+)H)?((\\d+)M)?((\\d+)(\\.(\\d+))?S)?)?";
	/**
	 * Atom Publishing Protocol, Atom, OData data and metadata, EDM and EDMX namespaces; an XML
	 * namespace is identified by its exact URI string, so each must match the document's
	 * declaration character for character.
	 */
	public static final String XMLNS_APPLICATION_URI = "http://www.w3.org/2007/app";
	public static final String XMLNS_ATOM_URI = "http://www.w3.org/2005/Atom";
	public static final String XMLNS_DATASERVICES_URI = "http://schemas.microsoft.com/ado/2007/08/dataservices";
	public static final String XMLNS_METADATA_URI = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";
	public static final String XMLNS_EDM_URI = "http://schemas.microsoft.com/ado/2007/05/edm";
	public static final String XMLNS_EDMX_URI = "http://schemas.microsoft.com/ado/2007/06/edmx";
	public static final String XMLNS_SAP_URI = "http://www.sap.com/Protocols/SAPData";
	public static final String XMLNS_GENERICPLAYER_URI = "http://www.sap.com/Protocols/SAPData/GenericPlayer";
	/**
	 * Unlike the other names, this one carries the m: prefix, so it fits only an attribute written
	 * with that prefix.
	 */
	public static final String ATTRIBUTE_ETAG = "m:etag";
	
	/**
	 * Patterns go from most to least detailed. Digits are not pattern letters, so "SSS0000" needs
	 * three millisecond digits followed by a literal "0000", i.e. seconds written as "30.1230000".
	 * The array is final but its elements can still be reassigned.
	 */
	public static final String[] EDMDATETIMEOFFSET_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSS0000ZZ", "yyyy-MM-dd'T'HH:mm:ss.SSS0000", "yyyy-MM-dd'T'HH:mm:ssZZ", "yyyy-MM-dd'T'HH:mm:ss",
		"yyyy-MM-dd'T'HH:mmZZ", "yyyy-MM-dd'T'HH:mm" };
	
	/**
	 * Same order as above, but fractions here are exactly three digits with no literal zeros.
	 */
	public static final String[] EDMDATETIME_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSZZ", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ssZZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mmZZ",
		"yyyy-MM-dd'T'HH:mm" };
	
	public static final String ATTRIBUTE_VALUEPREFIX_EDMTYPE = "EDM.";

	/**
	 * Generate a String that represents an XML Serialized form of the in-memory
	 * representation. All Space control characters, special XML characters
	 * should be escaped appropriately. When this method is invoked on the
	 * element, it is assumed to be a complete XML
	 * 
	 * @return
	 */
	public String toXMLString();

	/**
	 * element name 
	 */
	public String getElementName();

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323") or
	 * ("Elem1", Attr2="1323") or
	 * ()
	 * 
	 * @param elementName
	 * @param path
	 * @throws IllegalArgumentException
	 */
	public void setElementName(String elementName, String... path) throws IllegalArgumentException;

	/**
	 * All attribute values are treated as String. xmlPrefix refer to the namespace prefix, 
	 * which can be default, grpb, sappf etc..
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param path
	 * @return Null if no such attribute exist
	 */
	public String getAttribute(String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323") or
	 * ()
	 * 
	 * 
	 * @param value
	 * @param path
	 * @throws IllegalArgumentException
	 */
	public void putAttribute(String value, String... path) throws IllegalArgumentException;

	/**
	 * All attribute values are treated as String. xmlPrefix refer to the namespace prefix, 
	 * which can be default, grpb, sappf etc..
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param path
	 * @return
	 */
	public boolean removeAttribute(String... path);

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323") or
	 * ()
	 * 
	 * @param values
	 * @param path
	 * @throws IllegalArgumentException
	 */
	public void setAttributes(List<String> values, String... path) throws IllegalArgumentException;

	/**
	 * All attribute values are treated as String. 
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323") or
	 * 
	 * @param path
	 * @return
	 */
	public List<String> getAttributes(String... path) throws IllegalArgumentException;

	/**
	 * All attribute values are treated as String. xmlPrefix refer to the namespace prefix, 
	 * which can be default, grpb, sap etc..
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param path
	 * @return
	 */
	public boolean removeAttributes(String... path);

	public Map<String, String> getChildAttributeMap(String... path) throws IllegalArgumentException;

	/**
	 * All attribute values are treated as String.
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323") or
	 * ()
	 * 
	 * @param path
	 * @return
	 */
	public List<String> getChildAttributes(String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param value
	 * @throws IllegalArgumentException
	 */
	public void putValue(String value, String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @return 
	 * @throws IllegalArgumentException
	 * 
	 */
	public String getValue(String... path) throws IllegalArgumentException;
	
	/**
	 * sets values
	 * 
	 * @param values
	 * @param path
	 */
	public void setValues(List<String> values, String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param path
	 * @return
	 */
	public List<String> getValues(String... path) throws IllegalArgumentException;

	public String getFunctionImportComplexPropertyValue(String... path);

	/**
	 * each grouping character can start/end with any combination of "\t", "\n ",
	 * " "; value is untouched; Additionally, it handles nested rendering, for
	 * example: <xml1><grbp:value>..</grpb:value></xml1> will not work elements
	 * with no value (either children or text) are not rendered in this xml
	 * string, as well as elements in groupBy cases
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @return
	 */
	public String[] getStrings();

	/**
	 * maps prefix and URI to a specific document, remember that prefix can be
	 * re-defined during render
	 * 
	 * @param namespaceUri
	 * @return
	 */
	public String getPrefixForUri(String namespaceUri) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * 
	 * @param path
	 * @return
	 * @throws IllegalArgumentException
	 */
	public List<IParserDocument> getDocuments(String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * 
	 * @param childDocuments
	 * @param path
	 * @throws IllegalArgumentException
	 */
	public void setDocuments(List<IParserDocument> childDocuments, String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * 
	 * @param attributeName
	 * @param containsValue
	 * @param exactMatch
	 * @param path
	 */
	public List<IParserDocument> getDocumentsWithAttribute(String attributeName, String containsValue, boolean exactMatch, String... path);
	
	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * 
	 * @param path
	 * @throws IllegalArgumentException
	 */
	public List<IParserDocument> getChildDocuments(String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * 
	 * @param attributeName - null is a legal value
	 * @param containsValue - null is a legal value
	 * @param path
	 * @throws IllegalArgumentException
	 */
	public List<IParserDocument> getChildDocumentsWithAttribute(String attributeName, String containsValue, String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * 
	 * @param attributeName
	 * @param containsValue
	 * @param exactMatch if the value SHALL correspond to the given string
	 * @param path
	 */
	public List<IParserDocument> getChildDocumentsWithAttribute(String attributeName, String containsValue, boolean exactMatch, String... path);

	/**
	 * when attributeName is null, value is ignored
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * will return first document having given child element other wise null
	 * 
	 * 
	 * @param attributeName
	 * @param containsValue
	 * @param exactMatch if the value SHALL correspond to the given string
	 * @param path
	 * @return
	 */
	public IParserDocument getDocumentWithAttribute(String attributeName, String containsValue, boolean exactMatch, String... path);

	/**
	 * never null
	 *
	 * @param containsValue
	 * @param path
	 * @return
	 */
	public List<IParserDocument> getDocumentsWithAttribute(String attributeName, String containsValue, String... path);
	
	/**
	 * @param attributeName
	 * @param containsValue
	 * @param path
	 * @return
	 */
	public IParserDocument getDocumentWithAttribute(String attributeName, String containsValue, String... path);
	
	/**
	 * will return last element matched to given path
	 * 
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param path
	 * @return
	 * @throws IllegalArgumentException
	 */
	public IParserDocument getDocument(String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ("", "Attr2=1223")
	 * 
	 * @param childDocument
	 * @param path
	 * @throws IllegalArgumentException 
	 */
	public void putDocument(IParserDocument childDocument, String... path) throws IllegalArgumentException;

	/**
	 * format is:
	 * ("Elem1") or
	 * ("Elem1", Attr2="1323")
	 * ()
	 * 
	 * @param path
	 * @throws IllegalArgumentException if this path does not exist
	 * @return false if none of the elements was removed
	 */
	public boolean removeDocument(String... path) throws IllegalArgumentException;
	
	/**
	 * Redeclared public with a covariant IParserDocument result, so callers need no cast; it still
	 * declares CloneNotSupportedException, which callers must catch or pass on.
	 */
	public IParserDocument clone() throws CloneNotSupportedException;
}
