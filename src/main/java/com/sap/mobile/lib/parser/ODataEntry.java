/*
 * Holds one OData entry as an element tree built from Atom XML or from a JSON object, and reads
 * and writes its id, links, properties and metadata through path-based getValue/putValue calls. An
 * entry built from a JsonObject starts unmaterialized; most readers first call materialize(),
 * which copies the JSON members into the tree once. Property reads and writes rely on
 * arePropertiesUnderContent, which caches whether properties sit under content/properties or
 * directly under properties; putDocument resets it. Schema-driven methods need a schema and derive
 * the collection id lazily from the entry id to find the entity type. Entries persist either as
 * text through write/read or through writeExternal/readExternal, whose field orders must match.
 */
package com.sap.mobile.lib.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.ParseException;

@Deprecated
public class ODataEntry extends ParserDocument implements IODataEntry, Externalizable, Cloneable {

	/**
	 * getFilterUrl joins these pieces into a query such as "$filter=Id eq '7' and Year eq '2020'".
	 */
	public static final transient String FILTER = "$filter";
	public static final transient String FILTER_AND = " and ";
	public static final transient String FILTER_EQ = " eq ";

	/**
	 * Only the JsonObject constructor sets this to false; materialize() sets it back to true, and
	 * writeExternal/readExternal carry it across serialization.
	 */
	public boolean isMaterialized = true;
	/**
	 * Source that materialize() walks; being transient it is not serialized, and clone() gives the
	 * copy the same object rather than a duplicate.
	 */
	public transient JsonObject jsonObject;

	public ODataEntry(int[] flags, String[] names) {
		super(flags, names);
	}

	public ODataEntry(boolean isJson) {
		super(isJson);
	}

	/**
	 * Schema-driven methods need this; the link and icon getters dereference it directly to obtain
	 * the service base URL, so it must be set before they are called.
	 */
	public transient IODataSchema schema;
	public static final long serialVersionUID = 1L;
	/**
	 * NOT_TESTED, TRUE and FALSE are the three states of arePropertiesUnderContent: NOT_TESTED
	 * makes the next read probe the tree, TRUE means content/properties, FALSE means properties
	 * directly under the entry.
	 */
	public static final transient int NOT_TESTED = 0;
	public static final transient int TRUE = 1;
	public static final transient int FALSE = -1;

	/**
	 * Cache bookkeeping that the tree logic never reads; clone, write and the Externalizable
	 * methods only carry it along.
	 */
	public cacheState Cachestate = null;
	public String collectionId;
	public boolean isLocalEntry = false;

	/**
	 * Cached result of the layout probe; putDocument puts it back to NOT_TESTED because an
	 * inserted subtree can change where the properties live.
	 */
	public int arePropertiesUnderContent = NOT_TESTED;
	/**
	 * Value written into the content type attribute when a property write has to create the
	 * content element.
	 */
	public String content_type = "application/atom+xml;type=entry";
	/**
	 * Kept boxed so that an unset timestamp stays null in memory.
	 */
	public Long cache_timestamp;

	/**
	 * Constructor
	 */
	public ODataEntry() {
		// The base constructor gets the bare name, and the next call replaces it with the
		// Atom-prefixed element name.
		super("entry");

		setElementName(ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "entry");
	}

	public ODataEntry(IODataSchema schema) {
		this();
		this.schema = schema;
	}

	public ODataEntry(ParserDocument doc) {
		super(doc);
	}

	public ODataEntry(ParserDocument doc, IODataSchema schema) {
		this(doc);
		this.schema = schema;
	}

	/**
	 * Builds no tree here; the members of obj are copied into the tree only when materialize()
	 * first runs.
	 */
	public ODataEntry(JsonObject obj) {
		super("entry", true);
		setElementName(ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "entry");
		this.jsonObject = obj;
		this.isMaterialized = false;
	}

	/**
	 * Returns date unchanged for a null or empty value; otherwise adds the integer to the field
	 * through a Calendar in the default time zone, which carries overflow into larger fields, so
	 * adding "90" to MINUTE at 00:00 gives 01:30. A non-integer value prints the stack trace and
	 * throws ParseException.
	 */
	public static Date addToDateField(Date date, int field, String value) {
		if (value != null && value.length() > 0) {
			try {
				int intValue = Integer.parseInt(value);

				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.add(field, intValue);
				return cal.getTime();
			} catch (Exception e) {
				e.printStackTrace();
				throw new ParseException();
			}
		}

		return date;

	}

	/**
	 * Flattens a filled property tree into values, keyed by the names on its path joined with
	 * single spaces, so complex "Address" with child "City" yields the key "Address City"; a
	 * repeated key keeps the last value put.
	 */
	public void addPropertyValues(IODataProperty property, Map<String, String> values, String path) {
		// The space is added only when a parent path exists, so top-level keys carry no leading
		// space.
		String current = path.length() > 0 ? path + " " : path;
		current = current + property.getName();

		if (!property.isComplex()) {
			values.put(current, property.getValue());
		} else {
			for (IODataProperty child : property.getChildPropertiesData()) {
				addPropertyValues(child, values, current);
			}
		}

	}

	/**
	 * Fills a property from the tree. A simple property gets the value at its full name path; a
	 * complex one is expanded through the schema's complex type, each child filled recursively and
	 * then attached. An unknown complex type returns with nothing attached.
	 */
	public void fillPropertyData(IODataProperty property, String... parentPath) {

		// Appends the property name to the parent path, e.g. {"Address"} plus "City" gives
		// {"Address", "City"}; getPropertyValue then adds the content/properties prefix.
		String[] rPath = new String[parentPath.length + 1];
		System.arraycopy(parentPath, 0, rPath, 0, parentPath.length);
		rPath[rPath.length - 1] = property.getName();

		if (!property.isComplex()) {
			property.setValue(getPropertyValue(rPath));
		} else {
			// Needs a schema whenever a complex property is reached.
			IODataComplexType type = schema.getComplexType(property.getType());
			if (type == null)
				return;
			for (IODataProperty prop : type.getProperties()) {
				fillPropertyData(prop, rPath);
				property.putChildPropertyData(prop);
			}
		}

	}

	/**
	 * Like fillPropertyData, but only simple children whose attribute matches are filled. With
	 * optimize set, children lacking the attribute are filled as well. attribValue must not be
	 * null. Inside a complex property, the property name becomes the path segment.
	 */
	public void fillPropertyDataWithAttribute(IODataProperty property, String attribute, String attribValue, boolean optimize,
			String... parentPath) {

		// The last slot is left open here; whichever branch runs below fills it with the property
		// name.
		String[] rPath = new String[parentPath.length + 1];
		System.arraycopy(parentPath, 0, rPath, 0, parentPath.length);

		if (!property.isComplex()) {
			rPath[rPath.length - 1] = property.getName();

			property.setValue(getPropertyValue(rPath));
		} else {
			IODataComplexType type = schema.getComplexType(property.getType());
			if (type == null)
				return;
			String propertyName = property.getName();
			if (propertyName == null)
				return;
			rPath[rPath.length - 1] = propertyName;
			List<IODataProperty> properties = type.getProperties();

			int max = properties.size();
			for (int i = 0; i < max; i++) {
				IODataProperty child = properties.get(i);
				// The child is attached before the attribute test, so children that fail the test
				// are still attached but receive no value from this pass.
				property.putChildPropertyData(child);
				if (child.isComplex()) {
					fillPropertyDataWithAttribute(child, attribute, attribValue, optimize, rPath);
				} else {
					String childProp = child.getAttribute(attribute);
					// equalsIgnoreCase returns false for a null attribute, so without optimize a
					// child lacking the attribute is skipped; complex children above recurse
					// without any test.
					if (attribValue.equalsIgnoreCase(childProp) || (optimize && childProp == null)) {
						fillPropertyDataWithAttribute(child, attribute, attribValue, optimize, rPath);
					}
				}

			}
		}

	}

	/**
	 * Wraps the documents that getDocumentsWithAttribute selects from the semantics element name,
	 * its action attribute and the Atom link name as ODataLink objects, each given the service
	 * base URL.
	 */
	@Override
	public List<IODataLink> getActionLinks() {
		materialize();

		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		String sapDataPrefix = ParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData");

		String elementName = sapDataPrefix + ":" + "semantics";
		String attributeName = "action";

		String actionLinkName = prefix + ":" + "link";

		List<IParserDocument> links = getDocumentsWithAttribute(elementName, attributeName, actionLinkName);

		List<IODataLink> out = new ArrayList<IODataLink>();

		// The base URL is read once from the schema's service document and shared by all the
		// returned links.
		String base = this.schema.getServiceDocument().getBaseUrl();

		for (IParserDocument link : links) {
			ODataLink odataLink = new ODataLink((ParserDocument) link);
			odataLink.setBaseUrl(base);
			out.add(odataLink);
		}

		return out;

	}

	@Override
	public String getAuthorName() {
		materialize();

		String tagPrefix = prefixMapping.get("http://www.w3.org/2005/Atom");

		// Reads the text of the author element's name child.
		return this.getValue(tagPrefix + ":" + "author", tagPrefix + ":" + "name");
	}

	@Override
	public Long getCacheTimestamp() {
		return cache_timestamp;
	}

	@Override
	public cacheState getCachestate() {
		return this.Cachestate;
	}

	@Override
	public String getCollectionId() {
		// The id is parsed again on every call while it cannot be derived, because the field stays
		// null.
		if (this.collectionId == null)
			this.parseCollectionId();
		return this.collectionId;
	}

	@Override
	public String getContentType() {
		materialize();

		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		String attrName = "type";
		return getAttribute(prefix + ":" + "content", attrName);
	}

	@Override
	public String getEtag() {
		return this.getAttribute("m:etag");
	}

	/**
	 * Builds base/collection?$filter=... from the key properties. Example: base "svc" with
	 * collection "Orders" and key Id "7" gives "svc/Orders?$filter=Id eq '7'". Every value is
	 * quoted as a string literal whatever its schema type, and key order follows HashMap
	 * iteration.
	 */
	@Override
	public String getFilterUrl() {
		materialize();
		String base = this.schema.getServiceDocument().getBaseUrl();
		StringBuffer sb = new StringBuffer(base);

		// Adds the separator only when the base URL lacks one, so no double slash appears.
		if (!base.endsWith("/")) {
			sb.append('/');
		}

		sb.append(this.getCollectionId());
		sb.append('?');
		sb.append(FILTER);
		sb.append('=');
		
		Map<String, String> keyValues = getKeyPropertyValues();

		boolean first = true;

		for (Map.Entry<String, String> keyEntry : keyValues.entrySet()) {
			String k = keyEntry.getKey();
			String v = keyEntry.getValue();
			
			// A missing key value is written as the text null inside the quotes, e.g. Id eq
			// 'null'.
			if(v==null)
				v = "null";

			if (first) {
				first = false;
			} else {
				sb.append(FILTER_AND);
			}

			
			sb.append(k);
			sb.append(FILTER_EQ);
			sb.append("'");
			// single quotes inside an OData string literal are escaped by doubling them
			sb.append(v.replace("'", "''"));
			sb.append("'");
		}

		return sb.toString();
	}

	@Override
	public List<IODataProperty> getGPUseInSearchPropertiesData() {
		// Selects top-level properties whose use-in-search attribute equals "true" ignoring case;
		// complex matches are expanded with optimize, so their children lacking the attribute are
		// filled too.
		return this.getPropertiesDataWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":"
				+ "use-in-search", Boolean.TRUE.toString(), true);
	}

	@Override
	public List<IODataProperty> getGPVisibleInDetailPropertiesData() {
		// Same selection as the search variant, keyed on the visible-in-detail attribute.
		return this.getPropertiesDataWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":"
				+ "visible-in-detail", Boolean.TRUE.toString(), true);
	}

	@Override
	public List<IODataProperty> getGPVisibleInListPropertiesData() {
		// Same selection as the search variant, keyed on the visible-in-list attribute.
		return this.getPropertiesDataWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":"
				+ "visible-in-list", Boolean.TRUE.toString(), true);
	}

	@Override
	public List<IODataIcon> getIcons() {
		materialize();

		String prefix = ParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData");

		String elementName = prefix + ":" + "icon";

		// Every icon element of the entry is returned, each wrapped with the service base URL.
		List<IParserDocument> docList = getDocuments(elementName);
		List<IODataIcon> out = new ArrayList<IODataIcon>();
		String base = this.schema.getServiceDocument().getBaseUrl();
		for (IParserDocument doc : docList) {
			ODataIcon link = new ODataIcon((ParserDocument) doc);
			link.setBaseUrl(base);
			out.add(link);
		}
		return out;
	}

	@Override
	public String getId() {
		materialize();

		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		// The Atom id value; parseCollectionId derives the collection id from it.
		String id = this.getValue(prefix + ":" + "id");
		return id;
	}

	@Override
	public boolean getIsLocal() {
		return this.isLocalEntry;
	}

	/**
	 * Returns an empty map when no schema or no entity type is found; a key whose value is absent
	 * from the tree maps to null.
	 */
	@Override
	public Map<String, String> getKeyPropertyValues() {
		materialize();
		if (this.schema == null) {
			return new HashMap<String, String>();
		}
		if (this.collectionId == null) {
			this.parseCollectionId();
		}

		IODataEntityType entityType = this.schema.getEntityTypeForCollection(this.collectionId);
		if (entityType == null) {
			return new HashMap<String, String>();
		}

		List<String> keyPropertyNames = entityType.getKeyPropertyNames();
		Map<String, String> propertyValueMap = new HashMap<String, String>();

		for (String propertyName : keyPropertyNames) {
			String propertyValue = this.getPropertyValue(propertyName);
			propertyValueMap.put(propertyName, propertyValue);
		}

		return propertyValueMap;

	}

	@Override
	public Date getLastUpdated() {
		materialize();
		String prefix = prefixMapping.get("http://www.w3.org/2005/Atom");
		String date = this.getValue(prefix + ":" + "updated");

		if (date == null) {
			return null;
		}

		// Patterns are tried in order and the first successful parse wins; DateFormat.parse reads
		// from the start and may ignore trailing text, so the pattern order decides the result.
		// Returns null when none fits.
		for (String EDM_total_pattern : EDMDATETIME_PATTERNS) {
			try {
				// A new formatter is built for each attempt, using the default locale and time
				// zone.
				SimpleDateFormat format = new SimpleDateFormat(EDM_total_pattern);
				Date d = format.parse(date);
				return d;
			} catch (Exception e) {
				continue;
			}
		}

		return null;
	}

	@Override
	public List<IODataLink> getLinks() {
		materialize();
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");

		String linkName = prefix + ":" + "link";
		List<IParserDocument> docList = getDocuments(linkName);
		List<IODataLink> outList = new ArrayList<IODataLink>();
		String base = this.schema.getServiceDocument().getBaseUrl();
		for (IParserDocument doc : docList) {
			ODataLink link = new ODataLink((ParserDocument) doc);
			link.setBaseUrl(base);
			outList.add(link);

		}
		return outList;
	}

	@Override
	public String getMediaSrc() {
		materialize();
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		return getAttribute(prefix + ":" + "content", "src");
	}

	/**
	 * Throws when no schema is set and returns an empty list when neither a collection id nor an
	 * entity type is found; otherwise fills each property of the entity type from the tree and
	 * returns that same list.
	 */
	@Override
	public List<IODataProperty> getPropertiesData() {
		materialize();
		if (this.schema == null) {
			throw new IllegalArgumentException("OData schema should be set by setSchema method to use this method");
		} else if (this.collectionId == null) {
			this.parseCollectionId();
		}

		if (this.schema == null || this.collectionId == null) {
			return new ArrayList<IODataProperty>();
		}

		IODataEntityType entityType = this.schema.getEntityTypeForCollection(this.collectionId);
		if (entityType == null) {
			return new ArrayList<IODataProperty>();
		}

		List<IODataProperty> props = entityType.getProperties();
		for (IODataProperty property : props) {

			fillPropertyData(property);
		}

		return props;
	}

	@Override
	public List<IODataProperty> getPropertiesDataWithAttribute(String attribute, String attributeValue) {
		return getPropertiesDataWithAttribute(attribute, attributeValue, false);
	}

	@Override
	public IParserDocument getPropertiesDocument() {
		materialize();
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		String metadataPrefix = ParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

		// The first call probes for content/properties and caches the answer, so later calls skip
		// the probe.
		if (this.arePropertiesUnderContent == NOT_TESTED) {

			IParserDocument propertiesDocument = this.getDocument(prefix + ":content", metadataPrefix + ":properties");

			if (propertiesDocument != null) {
				// case content is present
				this.arePropertiesUnderContent = TRUE;

				return propertiesDocument;
			} else {
				this.arePropertiesUnderContent = FALSE;
				// do nothing, this scenario is checked later
			}

		}

		if (this.arePropertiesUnderContent == TRUE) {
			// Only the layout flag is cached, not the subtree, so the document is looked up again
			// on each call.
			return this.getDocument(prefix + ":content", metadataPrefix + ":properties");
		} else {
			// in case of FALSE go with this option.
			return this.getDocument(metadataPrefix + ":properties");
		}

	}

	/**
	 * This method returns the value of a certain property, it differentiates between the cases where properties
	 * belongs directly to the entry and those which its parent is content
	 */
	@Override
	public String getPropertyValue(String... propertyPath) {
		// Prefixes the caller's path with the cached layout: with TRUE, {"City"} becomes {content,
		// properties, "City"}; with FALSE it becomes {properties, "City"}.
		materialize();
		
		//Function complex property code
		if (propertyPath == null) {
			throw new IllegalArgumentException("Argument 'propertyPath' must not be null.");
		}
		// Complex function-import results skip the layout logic entirely, and the empty-path check
		// below does not apply to them.
		if (this.isComplexEntity) {
			return getFunctionImportComplexPropertyValue(propertyPath);
		}
		//Function complex property code ends
		
		if (propertyPath.length == 0) {
			throw new IllegalArgumentException("Argument 'propertyPath' must contain at least one property name.");
		}

		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		String metadataPrefix = ParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

		String[] path;

		// The same probe as in getPropertiesDocument; either method can be the one that sets the
		// flag first.
		if (this.arePropertiesUnderContent == NOT_TESTED) {
			IParserDocument propertiesDocument = getDocument(prefix + ":content", metadataPrefix + ":properties");
			if (propertiesDocument != null) {
				this.arePropertiesUnderContent = TRUE;
			} else {
				this.arePropertiesUnderContent = FALSE;
			}
		}
		if (this.arePropertiesUnderContent == TRUE) {
			path = new String[propertyPath.length + 2];
			path[0] = prefix + ":" + "content";
			path[1] = metadataPrefix + ":" + "properties";
			System.arraycopy(propertyPath, 0, path, 2, propertyPath.length);
		} else {
			path = new String[propertyPath.length + 1];
			path[0] = metadataPrefix + ":" + "properties";
			System.arraycopy(propertyPath, 0, path, 1, propertyPath.length);
		}
		return this.getValue(path);

	}

	/**
	 * Reads the value as text, then converts it using the schema type of the property. The first
	 * path element is looked up on the entity type, deeper ones through getChildPropertyData after
	 * fillPropertyData. The generic cast is unchecked, so a mismatch with the caller's expected
	 * type only fails where the result is assigned.
	 */
	@Override
	public <T> T getPropertyValueParsed(String... propertyPath) throws ClassCastException {
		materialize();
		if (propertyPath == null) {
			throw new IllegalArgumentException("Argument 'propertyPath' must not be null!");
		}
		if (propertyPath.length == 0) {
			throw new IllegalArgumentException("Argument 'propertyPath' must not be empty!");
		}

		final String value = this.getPropertyValue(propertyPath);

		if (value == null) {
			// in case of null the value can cast to any type.
			return null;
		}

		final String propertyName = propertyPath[0];
		if (propertyName == null) {
			throw new IllegalArgumentException("Argument 'propertyPath' must contain null!");
		}

		if (this.schema == null) {
			throw new IllegalAccessError("Invalid state, schema is not set for the entry.");
		}

		IODataEntityType entityType = this.schema.getEntityTypeForCollection(this.getCollectionId());
		if (entityType == null) {
			throw new IllegalAccessError("Invalid state, invalid schema or collectionId is set for the entry.");
		}

		// An unknown property name yields null rather than an exception.
		IODataProperty property = entityType.getProperty(propertyName);

		if (property == null) {
			// in case of null the value can cast to any type.
			return null;
		} else {
			fillPropertyData(property);

			// if its property was not direct child, continue to deeper elements
			for (int i = 1; i < propertyPath.length; ++i) {
				final String childPropertyName = propertyPath[i];
				if (childPropertyName == null) {
					throw new IllegalArgumentException("Argument 'propertyPath' must contain null!");
				}

				property = property.getChildPropertyData(childPropertyName);
				if (property == null) {
					// in case of null the value can cast to any type.
					return null;
				}
			}

		}

		// Complex values are not converted; the filled IODataProperty itself is returned.
		if (property.isComplex()) {
			// we dont parse complex types return the ODataProperty itself.
			return (T) property;
		}

		final String propertyTypeStr = property.getType();

		if (propertyTypeStr == null) {
			// we dont have type information for it...
			// we return just the value
			return (T) value;
		}

		// Locale.ENGLISH keeps the upper-casing independent of the device locale, e.g. "Edm.Int32"
		// becomes "EDM.INT32" and then "INT32".
		String type = propertyTypeStr.toUpperCase(Locale.ENGLISH);

		if (type.startsWith("EDM.")) {
			// We dont need namespace
			type = type.substring(4);
		}

		//
		// Parse the retrieved data into the desired form
		//
		try {
			// A type name that is not in EDMSIMPLETYPES makes valueOf throw, which the catch below
			// turns into ClassCastException; the default branch covers only GUID and enum members
			// without a case of their own.
			final IParserDocument.EDMSIMPLETYPES edmType = IParserDocument.EDMSIMPLETYPES.valueOf(type);

			switch (edmType) {
			case BINARY:// Binary
				// Returns the UTF-8 bytes of the text as stored, with no further decoding.
				return (T) value.getBytes(Charset.forName("UTF-8"));
			case BOOLEAN:// Boolean
				final boolean booleanValue = Boolean.parseBoolean(value);
				return (T) (Object) booleanValue;
			case BYTE:// Byte
			case SBYTE:{
				final Byte byteValue = Byte.parseByte(value);
				return (T) byteValue;
			}
			case DATETIME:{
				// Tries each pattern in order; the ParseException thrown when none fits is caught
				// below and surfaces as ClassCastException.
				for (final String pattern : EDMDATETIME_PATTERNS) {
					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
						Date dateFromSap = dateFormat.parse(value);
						return (T) dateFromSap;
					} catch (Exception e) {
						// We are trying to parse into each patterns
					}
				}
				throw new ParseException("DateTime value could not be parsed.");
			}			
			case DATETIMEOFFSET:{
				for (final String pattern : EDMDATETIMEOFFSET_PATTERNS) {
					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
						Date dateFromSap = dateFormat.parse(value);
						return (T) dateFromSap;
					} catch (Exception e) {
						// We are trying to parse into each patterns
					}
				}
				throw new ParseException("DateTimeOffset value could not be parsed.");
			}
			case DECIMAL:{
				final BigDecimal bigDecimal = new BigDecimal(value);
				return (T) bigDecimal;
			}
			case DOUBLE:{
				final Double doubleValue = Double.parseDouble(value);
				return (T) doubleValue;
			}
			case FLOAT:// The same as 'Float'.
			case SINGLE:{
				final Float floatValue = Float.parseFloat(value);
				return (T) floatValue;
			}
			case INT16:{
				final Short shortValue = Short.parseShort(value);
				return (T) shortValue;
			}
			case INT32:{
				final Integer intValue = Integer.parseInt(value);
				return (T) intValue;
			}
			case INT64:{
				final Long longValue = Long.parseLong(value);
				return (T) longValue;
			}
			case TIME:{
				// An Edm.Time duration comes back as a Long count of milliseconds from
				// parseEdmTime.
				long timeMillis = this.parseEdmTime(value);
				return (T) Long.valueOf(timeMillis);
			}
			case GUID:
			default:{
				// can not be further parsed
				return (T) value;
			}
			}
		} catch (Exception e) {
			// Every conversion failure, including NumberFormatException and the date
			// ParseExceptions, leaves this method as ClassCastException.
			e.printStackTrace();
			// in case of error we throw ClassCastException
			// to behave all versions same way.
			throw new ClassCastException("Property value could not cast to the expected type");
		}
	}

	/**
	 * Paths are relative to the properties document. Null or empty paths are skipped without
	 * adding a placeholder, so the result can be shorter than the input and its positions need not
	 * match the input.
	 */
	@Override
	public List<String> getPropertyValues(List<String[]> propertyPathsIn) {
		materialize();
		List<String> values = new ArrayList<String>();
		IParserDocument propertiesDocument = getPropertiesDocument();

		for (String[] propertyPath : propertyPathsIn) {
			if (propertyPath == null || propertyPath.length == 0) {
				continue;
			} else {
				values.add(propertiesDocument.getValue(propertyPath));
			}
		}

		return values;
	}

	@Override
	public List<IODataLink> getRelatedDataLinks() {
		materialize();
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");

		String linkName = prefix + ":" + "link";
		List<IParserDocument> docList = getDocuments(linkName);
		List<IODataLink> outList = new ArrayList<IODataLink>();

		String base = this.schema.getServiceDocument().getBaseUrl();

		for (IParserDocument doc : docList) {
			ODataLink link = new ODataLink((ParserDocument) doc);
			final String rel = link.getRel();
			// Only links whose rel contains "/related/" are kept, i.e. navigation links.
			if (rel == null || rel.contains("/related/") == false) {
				continue;
			}

			// Sets the link's target collection from the navigation name in its rel before the
			// link is returned.
			this.resolveTargetCollection(link);
			link.setSchema(this.schema);
			link.setBaseUrl(base);
			outList.add(link);

		}
		return outList;
	}

	@Override
	public List<IODataProperty> getSAPSearchablePropertiesData() {
		return this.getPropertiesDataWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData") + ":"
				+ "searchable", Boolean.TRUE.toString(), true);
	}

	@Override
	public IODataSchema getSchema() {
		return this.schema;
	}

	/**
	 * Two passes give rel="self" priority over rel="edit" wherever each appears; both comparisons
	 * ignore case.
	 */
	@Override
	public IODataLink getSelfLink() {
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");

		String linkName = prefix + ":" + "link";
		List<IParserDocument> links = getDocuments(linkName);
		String base = this.schema.getServiceDocument().getBaseUrl();
		// First check for rel="self"
		for (IParserDocument link : links) {
			ODataLink selfLink = new ODataLink((ParserDocument) link);

			String rel = selfLink.getRel();
			if (rel == null) {
				continue;
			} else if (rel.equalsIgnoreCase("self")) {
				selfLink.setBaseUrl(base);
				return selfLink;
			}
		}
		// If rel="self" was not found then return rel="edit" link
		for (IParserDocument link : links) {
			ODataLink selfLink = new ODataLink((ParserDocument) link);

			String rel = selfLink.getRel();
			if (rel == null) {
				continue;
			} else if (rel.equalsIgnoreCase("edit")) {
				selfLink.setBaseUrl(base);
				return selfLink;
			}
		}
		// If rel="self" or rel="edit" was not present, then return null
		return null;
	}

	@Override
	public IODataLink getSubscriptionLink() {
		
		final String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");

		final String linkName = prefix + ":" + "link";
		final List<IParserDocument> links = getDocuments(linkName);
		final String base = this.schema.getServiceDocument().getBaseUrl();
		for (IParserDocument link : links) {
			ODataLink subscriptionLink = new ODataLink((ParserDocument) link);
			
			final String rel = subscriptionLink.getRel();
			final String REL_ENDING = "rel#subscribe";
			// The first link whose rel ends with this suffix wins; the comparison is
			// case-sensitive.
			if (rel != null && rel.endsWith(REL_ENDING)) {
				subscriptionLink.setBaseUrl(base);
				return subscriptionLink;
			}
		}

		return null;
	}

	@Override
	public String getSummary() {
		materialize();
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		return this.getValue(prefix + ":" + "summary");
	}

	@Override
	public String getTitle() {
		materialize();

		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		return this.getValue(prefix + ":" + "title");
	}

	/**
	 * Walks the JSON members. __metadata supplies the id from its uri plus optional content type,
	 * media source and an edit-media link; an object with __metadata is written one level deep as
	 * complex property values; an object with __deferred becomes a link with href and title; any
	 * other member becomes a simple property. Objects with neither key are dropped.
	 */
	public void materialize() {
		if (!this.isMaterialized) {
			for (Map.Entry<String, JsonElement> jElement : this.jsonObject.entrySet()) {

				if (jElement.getKey().equalsIgnoreCase("__metadata")) {
					// The uri member is read without a check, so __metadata must carry it.
					this.putId(jElement.getValue().getAsJsonObject().get("uri").getAsString());

					String contentType = "";
					if (jElement.getValue().getAsJsonObject().has("content_type")) {
						contentType = jElement.getValue().getAsJsonObject().get("content_type").getAsString();
						this.putContentType(contentType);
					}

					if (jElement.getValue().getAsJsonObject().has("media_src")) {

						String media_src = jElement.getValue().getAsJsonObject().get("media_src").getAsString();
						this.putMediaSrc(media_src);
					}
					if (jElement.getValue().getAsJsonObject().has("edit_media")) {

						final ParserDocument mediaLink = new ODataLink();
						// putAttribute takes the value first and the attribute name second; the
						// type is the content_type read above, or empty when it was absent.
						mediaLink.putAttribute(contentType, "type");
						mediaLink.putAttribute("edit-media", "rel");
						String edit_media = jElement.getValue().getAsJsonObject().get("edit_media").getAsString();
						mediaLink.putAttribute(edit_media, "href");
						// An empty path puts the link at the entry's top level; putDocument also
						// resets the cached property layout.
						this.putDocument(((IParserDocument) mediaLink).getDocument(), new String[] {});

					}
					continue;
				}

				if (jElement.getValue().isJsonObject()) { // complex type or deferred navigation property
					String pName = jElement.getKey();
					// complex type
					JsonObject complexType = jElement.getValue().getAsJsonObject();

					if (complexType.has("__metadata")) {
						for (Map.Entry<String, JsonElement> elem : complexType.entrySet()) {
							if (elem.getKey().equalsIgnoreCase("__metadata")) {
								continue;
							}
							// Members of a complex value must be JSON primitives or JSON null; null
							// is stored as an empty string.
							this.putComplexPropertyValue(elem.getValue().isJsonNull() ? "" : elem.getValue().getAsString(), pName, elem.getKey());
						}

					} else if (complexType.has("__deferred")) {
						// deferred properties
						String url = complexType.get("__deferred").getAsJsonObject().get("uri").getAsString();
						final ParserDocument odataLink = new ODataLink();
						odataLink.putAttribute(url, "href");
						odataLink.putAttribute(pName, "title");
						this.putDocument(((IParserDocument) odataLink).getDocument(), new String[] {});

					}

				} else {
					this.putPropertyValue(jElement.getKey(),
							jElement.getValue().isJsonNull() ? "" : jElement.getValue().getAsString());
				}
			}
		}
		// Set after the loop as well as when already true, so each JSON object is copied at most
		// once.
		this.isMaterialized = true;
	}
	
	/**
	 * Derives the collection id from the last segment of the id: ".../Orders(42)" gives "Orders",
	 * and a segment without a parenthesis is used whole. String.split drops trailing empty
	 * strings, so an id ending in "/" uses the segment before the slash.
	 */
	public void parseCollectionId() {
		String id = this.getId();
		if (id == null) {
			return;
		}

		String[] split = id.split("/");
		if (split.length == 0) {
			return;
		}

		String lastComponent = split[split.length - 1];
		int indexOfOpenPar = lastComponent.indexOf('(');
		if (indexOfOpenPar < 0) {
			this.collectionId = lastComponent;
		} else {
			this.collectionId = lastComponent.substring(0, indexOfOpenPar);
		}
	}

	public long parseEdmTime(final String time) {
		Date date = new Date(0);

		// ISO 8601 duration: years, months, days, then hours, minutes and seconds with optional fraction
		final Pattern pattern = Pattern.compile("P((\\d+)Y)?((\\d+)M)?((\\d+)D)?(T((\\d+)H)?((\\d+)M)?((\\d+)(\\.(\\d+))?S)?)?");

		// find() searches anywhere in the text, so an input without a "P" throws ParseException.
		Matcher matcher = pattern.matcher(time);

		if (!matcher.find()) {
			throw new ParseException();
		}

		String yearStr = matcher.group(2);
		String monthStr = matcher.group(4);
		String dayStr = matcher.group(6);

		String hourStr = matcher.group(9);
		String minuteStr = matcher.group(11);
		String secondStr = matcher.group(13);
		String milisecondStr = matcher.group(15);
		if (milisecondStr != null) {
			// Pads or cuts the fraction to three digits: "5" becomes "500" and "12345" becomes
			// "123".
			milisecondStr = (milisecondStr + "00").substring(0, 3);
		}

		// Adds each component to epoch zero, largest unit first, through Calendar in the default
		// time zone. For "PT1H30M" only hours and minutes are set, giving 5,400,000 ms; years and
		// months add calendar lengths, which vary.
		date = addToDateField(date, Calendar.YEAR, yearStr);
		date = addToDateField(date, Calendar.MONTH, monthStr);
		date = addToDateField(date, Calendar.DATE, dayStr);
		date = addToDateField(date, Calendar.HOUR_OF_DAY, hourStr);
		date = addToDateField(date, Calendar.MINUTE, minuteStr);
		date = addToDateField(date, Calendar.SECOND, secondStr);
		date = addToDateField(date, Calendar.MILLISECOND, milisecondStr);

		return date.getTime();

	}

	/**
	 * Writes under a top-level properties element when one exists; otherwise creates
	 * content/properties, sets the content type whether or not the entry is JSON, and marks the
	 * layout TRUE. Segments containing "content" or "properties" are skipped, and unprefixed names
	 * get the data namespace prefix.
	 */
	@Override
	public void putComplexPropertyValue(String propertyValue, String... propertyPath) {
		if (propertyPath == null) {
			throw new IllegalArgumentException("Argument 'propertyName' must not be null.");
		}
		if (propertyValue == null) {
			throw new IllegalArgumentException("Argument 'propertyValue' must not be null.");
		}
		String prefix = ParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices");
		String atomPrefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		String metadataPrefix = ParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

		IParserDocument properties = getDocument(metadataPrefix + ":properties");
		List<String> path = new ArrayList<String>();
		if (properties != null) {
			path.add(metadataPrefix + ":properties");
		} else {
			path.add(atomPrefix + ":" + "content");
			path.add(metadataPrefix + ":properties");
			this.putAttribute(this.content_type, atomPrefix + ":" + "content", "type");
			this.arePropertiesUnderContent = TRUE;
		}

		for (String element : propertyPath) {
			// The test is case-sensitive and matches anywhere in the segment, e.g. "m:properties"
			// is dropped from a caller-supplied full path.
			if ((element.indexOf("content") < 0) && (element.indexOf("properties") < 0)) {
				if (element.indexOf(":") < 0) {
					element = prefix + ":" + element;
				}
				path.add(element);
			}

		}

		String[] s = new String[path.size()];
		path.toArray(s);
		this.putValue(propertyValue, s);
	}

	@Override
	public void putContentType(String contentType) {
		if (contentType == null) {
			throw new IllegalArgumentException("Argument 'contentType' must not be null.");
		}
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		this.putAttribute(contentType, prefix + ":" + "content", "type");
	}

	@Override
	public void putDocument(IParserDocument doc, String... path) throws IllegalArgumentException {
		// The inserted subtree may move or add the properties element, so the cached layout is
		// discarded before the insert.
		this.arePropertiesUnderContent = NOT_TESTED;
		super.putDocument(doc, path);
	}

	@Override
	public void putId(String id) {
		if (id == null) {
			throw new IllegalArgumentException("Argument 'id' must not be null.");
		}

		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		// Stores the id as the text of the Atom id element, which getId and parseCollectionId read
		// back.
		this.putValue(id, prefix + ":" + "id");
	}

	@Override
	public void putMediaSrc(String mediaSrc) {
		if (mediaSrc == null) {
			throw new IllegalArgumentException("Argument 'mediaSrc' must not be null.");
		}
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		// Stored as the src attribute of the content element, where getMediaSrc reads it.
		this.putAttribute(mediaSrc, prefix + ":" + "content", "src");

	}

	@Override
	public void putPropertyValue(String propertyName, String propertyValue) {
		// Always uses the qualified form, which adds the data namespace prefix and creates the
		// properties element as needed.
		putPropertyValue(propertyName, propertyValue, true);
	}

	@Override
	public void read(BufferedReader reader) throws PersistenceException {
		String line;
		try {
			super.read(reader);

			/*
			 * Set collection ID.
			 */
			line = new BoundedBufferedReader(reader).readLine();
			this.collectionId = line;

		} catch (IOException e) {
			throw new PersistenceException(254005, "Reading document has failed.", e);
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		try {
			super.readExternal(in);
			this.isMaterialized = in.readBoolean();
			String storedCollectionId = in.readUTF();
			// Reverses writeExternal's encoding, turning an empty string back into null.
			this.collectionId = storedCollectionId.length() == 0 ? null : storedCollectionId;
			this.Cachestate = (cacheState) in.readObject();
			this.isLocalEntry = in.readBoolean();
			this.cache_timestamp = in.readLong();

			// The cached layout state is restored as written, so no probe is needed after reading.
			this.arePropertiesUnderContent = in.readInt();
			this.content_type = in.readUTF();
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IOException(e.toString());
		}

	}

	/**
	 * Takes the navigation property name after the last slash of a "/related/" rel, e.g.
	 * ".../related/Items" gives "Items", asks the schema for its target collection using this
	 * entry's collection id, and stores the answer on the link.
	 */
	public String resolveTargetCollection(IODataLink link) {

		final String rel = link.getRel();
		if (rel == null || rel.contains("/related/") == false) {
			// null,false or not an SAPified rel link
			return null;
		}

		String targetCollection = "";

		int indexOfSlash = rel.lastIndexOf('/');

		// A rel ending in a slash would leave an empty navigation name, so it is rejected like a
		// rel with no slash.
		if ((indexOfSlash < 0) || (indexOfSlash >= (rel.length() - 1))) {
			// either no slash or slash at the end of line
			return null;
		} else {
			String navigationPropertyName = rel.substring(indexOfSlash + 1);
			targetCollection = this.schema.getTargetCollectionIdForNavigationProperty(this.collectionId, navigationPropertyName);
			link.setTargetCollectionId(targetCollection);
		}

		return targetCollection;

	}

	@Override
	public void setAuthorName(String name) {

		String prefix = prefixMapping.get("http://www.w3.org/2005/Atom");
		// Writes the text of author/name, the same path getAuthorName reads.
		this.putValue(name, prefix + ":" + "author", prefix + ":" + "name");

	}

	@Override
	public void setCacheTimestamp(Long cacheTimestamp) {
		this.cache_timestamp = cacheTimestamp;

	}

	@Override
	public void setCachestate(cacheState newstate) {
		this.Cachestate = newstate;

	}

	@Override
	public void setCollectionId(String collectionID) {
		this.collectionId = collectionID;

	}

	@Override
	public void setIsLocal(boolean isLocal) {
		this.isLocalEntry = isLocal;

	}

	@Override
	public void setSchema(IODataSchema schema) {
		this.schema = schema;
	}

	@Override
	public void setSummary(String summary) {
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		this.putValue(summary, prefix + ":" + "summary");
	}

	@Override
	public void setTitle(String title) {
		String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
		this.putValue(title, prefix + ":" + "title");
	}

	@Override
	public void write(BufferedWriter writer) throws PersistenceException {
		try {
			// The base text is followed by one line holding the collection id, or an empty line
			// when it is null, which read() consumes.
			super.write(writer);
			if (this.collectionId != null) {
				writer.write(this.collectionId);
			}
			writer.newLine();

		} catch (IOException e) {
			e.printStackTrace();
			throw new PersistenceException(254004, "Writing document has failed.", e);
		}

	}

	/**
	 * The write order must match readExternal(). jsonObject and schema are transient and are not
	 * written. An unset cache timestamp is written as 0, so it reads back as 0.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		out.writeBoolean(this.isMaterialized);
		// A null collection id is written as an empty string, which readExternal maps back to
		// null.
		out.writeUTF(this.collectionId == null ? "" : this.collectionId);
		out.writeObject(this.Cachestate);
		out.writeBoolean(this.isLocalEntry);
		out.writeLong(this.cache_timestamp == null ? 0 : this.cache_timestamp);
		out.writeInt(this.arePropertiesUnderContent);
		out.writeUTF(content_type);

		// Flushes so the fields reach the underlying stream before control returns to the caller.
		out.flush();

	}

	/**
	 * Returns only top-level properties whose attribute equals attributeValue ignoring case; since
	 * equalsIgnoreCase fails on null, a missing attribute never matches. Complex matches are
	 * filled through fillPropertyDataWithAttribute with optimize forced to true. Returns null, not
	 * an empty list, when no entity type is found.
	 */
	@Override
	public List<IODataProperty> getPropertiesDataWithAttribute(String attribute, String attributeValue, boolean optimize) {
		materialize();
		if (attribute == null) {
			throw new IllegalArgumentException("Argument 'attributeName' must not be null.");
		}
		if (attributeValue == null) {
			throw new IllegalArgumentException("Argument 'attributeValue' must not be null.");
		}
		if (this.schema == null) {
			throw new IllegalArgumentException("OData schema should be set by setSchema method to use this method");
		} else if (this.collectionId == null) {
			this.parseCollectionId();
		}

		if (this.schema == null || this.collectionId == null) {
			return new ArrayList<IODataProperty>();
		}

		IODataEntityType entityType = this.schema.getEntityTypeForCollection(this.collectionId);
		if (entityType == null) {
			return null;
		}

		List<IODataProperty> properties = entityType.getProperties();
		List<IODataProperty> filtredProperties = new ArrayList<IODataProperty>();
		for (int i = 0; i < properties.size(); i++) {
			IODataProperty propertyData = properties.get(i);
			String attributeGot = propertyData.getAttribute(attribute);
			if (attributeValue.equalsIgnoreCase(attributeGot) && (!optimize || attributeGot != null)) {
				if (propertyData.isComplex()) {
					fillPropertyDataWithAttribute(propertyData, attribute, attributeValue, true);
				}
				filtredProperties.add(propertyData);
			}
		}

		return filtredProperties;

	}

	/**
	 * With bctsQualified false, only the arguments are checked and nothing is written. Otherwise
	 * unprefixed names get the data namespace prefix; the value goes under a top-level properties
	 * element if one exists, else under content/properties, which marks the layout TRUE and, for
	 * non-JSON entries, adds the content type when none is set.
	 */
	@Override
	public void putPropertyValue(String propertyName, String propertyValue, boolean bctsQualified) {
		if (propertyName == null) {
			throw new IllegalArgumentException("Argument 'propertyName' must not be null.");
		}
		if (propertyValue == null) {
			throw new IllegalArgumentException("Argument 'propertyValue' must not be null.");
		}
		if (bctsQualified) {
			if (propertyName.indexOf(":") < 0) {
				propertyName = ParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices") + ":" + propertyName;
			}

			String prefix = ParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom");
			String metadataPrefix = ParserDocument.prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

			IParserDocument properties = getDocument(metadataPrefix + ":properties");
			if (properties != null) {
				this.putValue(propertyValue, metadataPrefix + ":properties", propertyName);
			} else {
				this.putValue(propertyValue, prefix + ":" + "content", metadataPrefix + ":properties", propertyName);
				this.arePropertiesUnderContent = TRUE;
				if (this.getAttribute(prefix + ":" + "content", "type") == null && !this.isJson) {

					this.putAttribute(this.content_type, prefix + ":" + "content", "type");
				}

			}

		}

	}
	
	@Override
	public ODataEntry clone() throws CloneNotSupportedException {
		// The tree comes from the base clone; the entry fields are then copied one by one, and
		// jsonObject and schema are shared references.
		ParserDocument pdoc = super.clone();
		ODataEntry out = new ODataEntry(pdoc, this.schema);
		out.arePropertiesUnderContent = this.arePropertiesUnderContent;
		out.cache_timestamp = this.cache_timestamp;
		out.Cachestate = this.Cachestate;
		out.collectionId = this.collectionId;
		out.content_type = this.content_type;
		out.isLocalEntry = this.isLocalEntry;
		out.isMaterialized = this.isMaterialized;
		out.jsonObject = this.jsonObject;
		out.schema = this.schema;

		return out;
	}

	/**
	 * Flattens all properties into space-joined path keys via getPropertiesData, so it throws when
	 * no schema is set.
	 */
	@Override
	public Map<String, String> getPropertyValues() {

		Map<String, String> out = new HashMap<String, String>();
		
		materialize();
		for (IODataProperty property : this.getPropertiesData()) {
			addPropertyValues(property, out, "");
		}
		return out;
	}
}
