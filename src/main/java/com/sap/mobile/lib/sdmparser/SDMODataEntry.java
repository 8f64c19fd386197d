/*
 * Represents one OData entry as an element tree inherited from SDMParserDocument, and reads and
 * writes its id, title, links, icons and property values through namespace-prefixed element paths.
 * An entry built from a JSON object starts unmaterialized. Most accessors call materialize first,
 * which turns the JSON members into the same element tree that parsed entries carry. A schema, set
 * by a constructor or setSchema, together with collectionId, taken from the last segment of the
 * entry id, selects the entity type whose property definitions are filled with this entry's
 * values. arePropertiesUnderContent caches where the properties element sits, and every put of a
 * property or document resets it. write and read persist the tree followed by one line holding
 * collectionId.
 */
package com.sap.mobile.lib.sdmparser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.ParseException;

/**
 *
 * <b>External Interface</b>
 * 
 * This class represents an entry in OData data service response. 
 * <p>
 * The implementation is based on the interface ISDMODataEntry.
 * 
 */
@Deprecated
public class SDMODataEntry extends SDMParserDocument implements ISDMODataEntry
{

	public static final long 			serialVersionUID	= 1L;

	/**
	 * These carry the same three values that arePropertiesUnderContent uses for not tested, under
	 * content and top level.
	 */
	public static final int FALSE = -1;
	public static final int NOT_TESTED = 0;
	public static final int TRUE = 1;

	/**
	 * getFilterUrl joins key conditions with these parts, giving a query such as $filter=A eq '1'
	 * and B eq '2'.
	 */
	public static final String FILTER = "$filter";
	public static final String FILTER_AND = " and ";
	public static final String FILTER_EQ = " eq ";

	/**
	 * False only for an entry built from JSON, until materialize has run once; every other
	 * constructor leaves it true so materialize does nothing.
	 */
	public boolean isMaterialized = true;
	/**
	 * The JSON source that materialize reads; it is only read while isMaterialized is false.
	 */
	public JsonObject jsonObject;

	/**
	 * Constructor to create entry from java objects
	 */
	public SDMODataEntry()
	{
		super("entry");

		// The name handed to super is replaced by its prefixed form, for example atom:entry when
		// the Atom namespace maps to the prefix atom.
		String name = "entry";
		// prepend prefix to the element name
		name = prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + name;
		setElementName(name);
	}

	public SDMODataEntry(boolean isComplexEntity)
	{
		super(isComplexEntity);
	}

	public SDMODataEntry(int[] indexes, String[] values)
	{
		super(indexes, values);
	}

	public SDMODataEntry(ISDMODataSchema schema)
	{
		// this() runs first so the element name is set before the schema is stored.
		this();
		this.schema = schema;
	}

	public SDMODataEntry(SDMParserDocument document)
	{
		super(document);
	}

	public SDMODataEntry(SDMParserDocument document, ISDMODataSchema schema)
	{
		// The tree comes from the given document; the schema is stored afterwards, as in the
		// schema-only constructor.
		this(document);
		this.schema = schema;
	}

	/**
	 * The link, icon and filter URL methods read the base URL through this field without a null
	 * check, so it must be set before calling them; the property methods check it and throw or
	 * return empty results instead.
	 */
	public ISDMODataSchema 		schema;
	
	/** collection id of the entry */
	public String 					collectionId;

	/**
	 * These three fields hold the state of this entry only, as set by setIsLocal, setCachestate
	 * and setCacheTimestamp.
	 */
	public boolean isLocalEntry=false;
	public cacheState Cachestate;
	public Long cache_timestamp;
	
	/**
	 * Caches where the properties element lives: 0 = not yet checked, 1 = under atom:content, -1 =
	 * at top level. putDocument, putPropertyValue and putComplexPropertyValue reset it to 0.
	 */
	public int arePropertiesUnderContent = 0; // 0=not tested; +1=yes; -1 = no 
	/**
	 * Written as the type attribute of the content element whenever a property value has to be
	 * placed under content.
	 */
	public final String content_type = "application/atom+xml;type=entry";

	/**
	 * Constructor to create entry from a JSON object; the entry is materialized lazily.
	 */
	public SDMODataEntry(JsonObject jsonObject) 
	{
		// The element name is set as in the no-argument constructor, but the tree stays empty
		// until materialize copies the JSON members into it.
		super("entry", true);
		String name = "entry";
		// prepend prefix to the element name
		name = prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + name;
		setElementName(name);
		this.jsonObject = jsonObject;
		isMaterialized = false;
	}

	
	/** {@inheritDoc} */
	@Override
	public String getId()
	{
		// Materializing first lets a JSON entry supply its id, which comes from the uri inside its
		// metadata member.
		materialize();
		String result = getValue(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "id");
		return result;
	}
	
	/**
	 * Runs at most one conversion; after the first call the flag stays true and jsonObject is not
	 * read again.
	 */
	public void materialize()
	{
		if (!isMaterialized)
		{
			// Keys are handled by shape. "__metadata" supplies the entry id from its "uri". An
			// object holding "__metadata" becomes a complex property. An object holding
			// "__deferred" becomes a link. Any other object is dropped. Other primitive values are
			// stored as simple property strings; nulls and arrays are skipped.
			for(HashMap.Entry<String, JsonElement> entry : jsonObject.entrySet())
			{
				if (entry.getKey().equalsIgnoreCase("__metadata"))
				{
					// The metadata member must be a JSON object with a uri member; anything else
					// makes getAsJsonObject or getAsString throw.
					JsonObject properties = entry.getValue().getAsJsonObject();
					putId(properties.get("uri").getAsString());
				}
				else if (entry.getValue().isJsonObject())
				{
					String key = entry.getKey();
					JsonObject value = entry.getValue().getAsJsonObject();

					if (value.has("__metadata"))
					{
						for (HashMap.Entry<String, JsonElement> subEntry : value.entrySet())
						{
							if (subEntry.getKey().equalsIgnoreCase("__metadata"))
							{
								continue;
							}

							// Each member of a complex value is read as a string, so a nested
							// object, array or JSON null here makes getAsString throw.
							String val = subEntry.getValue().getAsString();
							// JSON dates like "/Date(86400000)/" are reduced to the millisecond
							// count and reformatted in UTC, so that one reads
							// "1970-01-02T00:00:00". Any text containing "/Date(" but not in
							// exactly that form makes parseLong throw.
							if (val.contains("/Date("))
							{
								val = getDate(Long.parseLong(val.replace("/Date(", "").replace(")/", "")), "yyyy-MM-dd'T'HH:mm:ss");
							}

							// The member name and sub-member name form the path, so a value
							// Address with member City is stored under properties, then Address,
							// then City.
							putComplexPropertyValue(val, key, subEntry.getKey());
						}
					}
					else if (value.has("__deferred"))
					{
						// The deferred uri becomes the link's href and the member name becomes its
						// title.
						String uri = value.get("__deferred").getAsJsonObject().get("uri").getAsString();
						SDMParserDocument doc = new SDMODataLink();
						doc.putAttribute(uri, "href");
						doc.putAttribute(key, "title");
						// Going through this class's putDocument also clears the cached properties
						// location.
						putDocument(((ISDMParserDocument) doc).getDocument());
					}
				}
				else if (entry.getValue().isJsonPrimitive())
				{
					// Numbers and booleans become their text, so 42 is stored as "42" and true as
					// "true".
					String val = entry.getValue().getAsString();
					if (val.contains("/Date("))
					{
						val = getDate(Long.parseLong(val.replace("/Date(", "").replace(")/", "")), "yyyy-MM-dd'T'HH:mm:ss");
					}
					putPropertyValue(entry.getKey(), val);
				}
			}
		}

		// Set after the loop; if a conversion throws midway, the flag stays false and the next
		// accessor retries from the start.
		isMaterialized = true;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getEtag() {
		// The attribute name is the literal m:etag and is not looked up through prefixMapping.
		String result = getAttribute("m:etag");
		return result;
	}
	

	/** {@inheritDoc} */
	@Override
	public String getTitle()
	{
		materialize();
		String result = getValue(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "title");
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	public Date getLastUpdated()
	{
		materialize();
		Date result = null;
		String valueStr = getValue(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "updated");
		if (valueStr == null)
		{
			return null;
		}

		// Patterns are tried in order and the first one that parses wins; a parse failure is
		// swallowed, so null comes back when no pattern fits.
		for (String pattern : EDMDATETIME_PATTERNS)
		{
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				result = sdf.parse(valueStr);
				if (result != null)
				{
					break;
				}
			} catch (Exception e) {	}
		}
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	public List<ISDMODataLink> getLinks()
	{
		materialize();
		// Every Atom link element is wrapped as an SDMODataLink and given the service base URL so
		// relative hrefs can be resolved.
		List<ISDMParserDocument> docLinks = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "link");
		ArrayList<ISDMODataLink> links = new ArrayList<ISDMODataLink>();
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		
		//convert each ISDMParserDocument object to ISDMODataLink
		for (ISDMParserDocument docLink : docLinks)
		{
			SDMODataLink link = new SDMODataLink((SDMParserDocument)docLink);
			link.setBaseUrl(serviceUrl);
			links.add(link);
		}
		return links;
	}

	/** {@inheritDoc} */
	@Override
	public ISDMODataLink getSelfLink()
	{
		// Two passes are needed so that a self link wins even when an edit link comes before it;
		// rel is compared ignoring case.
		List<ISDMParserDocument> docLinks = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "link");
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		
		//iterate over each link and find the link with rel=self
		for (ISDMParserDocument docLink : docLinks)
		{
			SDMODataLink link = new SDMODataLink((SDMParserDocument)docLink);
			String rel = link.getRel();
			if(rel != null && rel.equalsIgnoreCase("self")){
				link.setBaseUrl(serviceUrl);
				return link;
			}
		}

		// Falls back to the first edit link; with neither present the result is null.
		for (ISDMParserDocument docLink : docLinks)
		{
			SDMODataLink link = new SDMODataLink((SDMParserDocument)docLink);
			String rel = link.getRel();
			if(rel != null && rel.equalsIgnoreCase("edit")){
				link.setBaseUrl(serviceUrl);
				return link;
			}
		}

		return null;
	}
	
	/** {@inheritDoc} */
	@Override
	public List<ISDMODataLink> getActionLinks()
	{
		materialize();
		String nsAtom = prefixMapping.get("http://www.w3.org/2005/Atom");
		// Only link elements whose semantics attribute in the data namespace has the value action
		// are selected.
		List<ISDMParserDocument> documents = getDocumentsWithAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ':' + "semantics", "action", nsAtom + ':' + "link");
		ArrayList<ISDMODataLink> links = new ArrayList<ISDMODataLink>();
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		for (ISDMParserDocument document : documents)
		{
			SDMODataLink link = new SDMODataLink((SDMParserDocument)document);
			link.setBaseUrl(serviceUrl);
			links.add(link);
		}
		return links;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public List<ISDMODataLink> getRelatedDataLinks()
	{
		materialize();
		
		List<ISDMParserDocument> documents = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "link");
		ArrayList<ISDMODataLink> links = new ArrayList<ISDMODataLink>();
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		for (ISDMParserDocument document : documents)
		{
			SDMODataLink link = new SDMODataLink((SDMParserDocument)document);

			//filter data links based on rel value pattern
			String rel = link.getRel();
			// Only links whose rel contains /related/ are kept, such as one ending in
			// /related/Items.
			if (rel == null || !rel.contains("/related/")) {
				continue;
			}
			// Sets the link's target collection from the schema before schema and base URL are
			// attached.
			resolveTargetCollection(link);
			link.setSchema(schema);
			link.setBaseUrl(serviceUrl);
			links.add(link);
		}

		return links;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getSummary()
	{
		materialize();
		String result = getValue(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "summary");
		
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	public List<ISDMODataIcon> getIcons() 
	{

		materialize();
		// Icons are the icon elements in the data namespace, each given the service base URL like
		// the links.
		List<ISDMParserDocument> docIcons = getDocuments(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ':' + "icon");
		ArrayList<ISDMODataIcon> icons = new ArrayList<ISDMODataIcon>();
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		
		for (ISDMParserDocument document : docIcons)
		{
			SDMODataIcon icon = new SDMODataIcon((SDMParserDocument) document);
			icon.setBaseUrl(serviceUrl);
			icons.add(icon);
		}
		return icons;
	}

	/** {@inheritDoc} */
	@Override
	public List<ISDMODataProperty> getPropertiesData()
	{
		materialize();

		// Without a schema there is no entity type to describe the properties, so this is a hard
		// error rather than an empty list.
		if (this.schema == null)
			throw new IllegalArgumentException("SDMOData schema should be set by setSchema method to use this method");
		
		// collectionId is derived from the entry id only when it is not set yet; an id without a
		// usable segment leaves it null and yields an empty list.
		if (collectionId == null)
		{
			parseCollectionId();
		}
		
		if ( schema == null || collectionId == null )
		{
			return new ArrayList<ISDMODataProperty>();
		}
		
		ISDMODataEntityType entityType = schema.getEntityTypeForCollection(collectionId);
		if( entityType == null )
		{
			return new ArrayList<ISDMODataProperty>();
		}		

		// The property definitions come from the entity type, and each one is given this entry's
		// value before the list is returned.
		List<ISDMODataProperty> properties = entityType.getProperties();

		//fill in the data value of the properties
		for (ISDMODataProperty property : properties){
			fillPropertyData(property); //entity type will hold the data in the properties
		}
		return properties;
	}

	/**
	 * Fills the value of the property (and of all nested properties of a complex type)
	 * from the entry, using the given parent path.
	 */
	public void fillPropertyData(ISDMODataProperty property, String... parentPath)
	{
		// The property's name is appended to the parent path, so City under Address gives the path
		// Address, City for getPropertyValue.
		int length = parentPath.length;
		String[] path = new String[length + 1];
		System.arraycopy(parentPath, 0, path, 0, length);
		path[length] = property.getName();

		if (!property.isComplex())
		{
			property.setValue(getPropertyValue(path));
			return;
		}

		// A complex property whose type the schema does not know is left unchanged.
		ISDMODataComplexType complexType = schema.getComplexType(property.getType());
		if (complexType == null)
		{
			return;
		}

		for (ISDMODataProperty child : complexType.getProperties())
		{
			// Each child is filled before it is attached to its parent, so the parent always
			// receives children that already hold values.
			fillPropertyData(child, path);
			property.putChildPropertyData(child);
		}
	}

	/**
	 * Fills the value of the property and of those nested properties whose attribute
	 * matches the given value; complex children are always descended into.
	 */
	public void fillPropertyDataWithAttribute(ISDMODataProperty property, String attributeName,
			String attributeValue, boolean specificationIgnored, String... parentPath)
	{
		// The path gets the property name only in the branches that use it, for a simple property
		// or a complex type with a name.
		int length = parentPath.length;
		String[] path = new String[length + 1];
		System.arraycopy(parentPath, 0, path, 0, length);

		if (!property.isComplex())
		{
			path[length] = property.getName();
			property.setValue(getPropertyValue(path));
			return;
		}

		ISDMODataComplexType complexType = schema.getComplexType(property.getType());
		if (complexType != null)
		{
			// A complex type without a name fills nothing below this property.
			String typeName = complexType.getName();
			if (typeName != null)
			{
				path[length] = property.getName();
				List<ISDMODataProperty> children = complexType.getProperties();
				int size = children.size();
				for (int index = 0; index < size; index++)
				{
					ISDMODataProperty child = children.get(index);
					// Children are attached before the attribute check, so a skipped child is
					// still attached but holds no value from this call.
					property.putChildPropertyData(child);
					if (!child.isComplex())
					{
						String value = child.getAttribute(attributeName);
						// A simple child is filled only if its attribute equals attributeValue
						// ignoring case, or if specificationIgnored is true and it has no such
						// attribute; complex children always pass.
						if (!attributeValue.equalsIgnoreCase(value) && (!specificationIgnored || value != null))
						{
							continue;
						}
					}
					fillPropertyDataWithAttribute(child, attributeName, attributeValue, specificationIgnored, path);
				}
			}
		}
	}
	
	/**
	 *  Flattens a property into the map; names of nested properties are joined with a space.
	 */
	public void addPropertyValues(ISDMODataProperty property, Map<String, String> target, String prefix)
	{
		// Nested names are joined with a space, so City inside Address is stored under the key
		// Address City.
		String qualifiedName = prefix.length() > 0 ? prefix + " " + property.getName() : property.getName();

		if (!property.isComplex())
		{
			target.put(qualifiedName, property.getValue());
			return;
		}

		for (ISDMODataProperty child : property.getChildPropertiesData())
		{
			addPropertyValues(child, target, qualifiedName);
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public Map<String, String> getPropertyValues()
	{
		materialize();
		// getPropertiesData throws when no schema is set, so this map needs a schema too.
		Map<String, String> values = new HashMap<String, String>();
		String prefix = "";

		List<ISDMODataProperty> properties = getPropertiesData();

		for (ISDMODataProperty p : properties)
		{
			addPropertyValues(p, values, prefix);
		}

		return values;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getPropertyValue(String... propertyPath)
	{
		materialize();
		String result = null;

		if (propertyPath == null)
		{
			throw new IllegalArgumentException("Argument 'propertyPath' must not be null.");
		}
		else if( this.isComplexEntity )
		{
			// For a complex entity from a function import the lookup is left to the superclass,
			// and an empty path is not rejected here.
			result = getFunctionImportComplexPropertyValue(propertyPath);
		}
		else
		{
			if (propertyPath.length == 0)
			{
				throw new IllegalArgumentException("Argument 'propertyPath' must contain at least one property name.");
			}

			String nsAtom = prefixMapping.get("http://www.w3.org/2005/Atom");
			String nsMeta = prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
			
			String[] properties = null;
			int pathLength = propertyPath.length;
			
			// The first lookup records where properties live; later lookups reuse that until a put
			// resets it.
			if (this.arePropertiesUnderContent == 0){
				this.arePropertiesUnderContent = this.getDocument(nsAtom + ':' + "content", nsMeta + ':' + "properties") == null ? -1 : 1;
			}
			
			if (this.arePropertiesUnderContent == 1){
				// With properties under content, a path such as Name becomes content, properties,
				// Name; otherwise it becomes properties, Name.
				properties = new String[pathLength + 2];
				properties[0] = nsAtom + ':' + "content";	
				properties[1] = nsMeta + ':' + "properties";
				
				System.arraycopy(propertyPath, 0, properties, 2, pathLength);
			}
			else{																  // arePropertiesUnderContent == -1
				properties = new String[pathLength + 1];
				properties[0] = nsMeta + ':' + "properties";
				
				System.arraycopy(propertyPath, 0, properties, 1, pathLength);
			}
			
			result = getValue(properties);
		}
		
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getPropertyValueParsed(String... propertyPath) throws ClassCastException
	{
		materialize();
		if (propertyPath == null)
		{
			throw new IllegalArgumentException("Argument 'propertyPath' must not be null!");
		}
		int pathLength = propertyPath.length;
		if (pathLength == 0)
		{
			throw new IllegalArgumentException("Argument 'propertyPath' must not be empty!");
		}
		// The text value is fetched first; a missing value returns null before any schema or type
		// checks.
		String propertyValue = getPropertyValue(propertyPath);
		if (propertyValue == null)
		{
			return null;
		}
		if (propertyPath[0] == null)
		{
			throw new IllegalArgumentException("Argument 'propertyPath' must contain null!");
		}
		if (schema == null)
		{
			throw new IllegalAccessError("Invalid state, schema is not set for the entry.");
		}
		if (collectionId == null)
		{
			parseCollectionId();
		}
		ISDMODataEntityType dmoe = schema.getEntityTypeForCollection(collectionId);
		if ( dmoe == null)
		{
			throw new IllegalAccessError("Invalid state, invalid schema or collectionId is set for the entry.");
		}
		// The first path segment names a top-level property of the entity type; an unknown name
		// gives null.
		ISDMODataProperty dmop = dmoe.getProperty(propertyPath[0]);
		if (dmop == null)
		{
			return null;
		}
		// fill data of all children and subchildren
		fillPropertyData(dmop);
		// Later segments walk the filled child properties; a missing child gives null and a null
		// segment throws.
		for (int c = 1; c < pathLength; c++)
		{
			String pc = propertyPath[c];
			if (pc == null)
			{
				throw new IllegalArgumentException("Argument 'propertyPath' must contain null!");
			}
			dmop = dmop.getChildPropertyData(pc);
			if (dmop == null)
			{
				return null;
			}
		}
		if ( dmop.isComplex() )
		{
			// A complex property comes back as the property object itself, not as text.
			return (T)dmop;
		}
		String dmopType = dmop.getType();
		if (dmopType == null)
		{
			return (T)propertyValue;
		}
		// Type names are upper-cased and stripped of a leading EDM., so Edm.Int32 becomes INT32
		// and yields an Integer.
		dmopType = dmopType.toUpperCase();
		if (dmopType.startsWith("EDM."))
		{
			dmopType = dmopType.substring(4);
		}
		try{
		// A type name that is not an EDMSIMPLETYPES constant makes valueOf throw, which the catch
		// below turns into ClassCastException.
		switch (EDMSIMPLETYPES.valueOf(dmopType))
		{
		case SBYTE :
		case BYTE :
			return (T)(Byte.valueOf(Byte.parseByte(propertyValue)));
		case INT16 :
			return (T)(Short.valueOf(Short.parseShort(propertyValue)));
		case INT32 :
			return (T)(Integer.valueOf(Integer.parseInt(propertyValue)));
		case INT64 :
			return (T)(Long.valueOf(Long.parseLong(propertyValue)));
		case DECIMAL :
			return (T)(new BigDecimal(propertyValue));
		case FLOAT :
		case SINGLE :
			return (T)(Float.valueOf(Float.parseFloat(propertyValue)));
		case DOUBLE :
			return (T)(Double.valueOf(Double.parseDouble(propertyValue)));
		case BOOLEAN :
			// parseBoolean never fails; any text other than true, ignoring case, gives false.
			return (T)(Boolean.valueOf(Boolean.parseBoolean(propertyValue)));
		case DATETIME :
			// Each pattern is tried in turn and the first successful parse is returned; if none
			// fits, the ParseException below is also turned into ClassCastException.
			for (String pattern : EDMDATETIME_PATTERNS)
			{
				try
				{
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					return (T)(sdf.parse(propertyValue));
				}
				catch (Exception e)
				{
					// exception is ignored but we try the next alternative pattern for our SimpleDateFormat
				}
			}
			throw new ParseException("DateTime value could not be parsed.");
		case DATETIMEOFFSET :
			for (String pattern : EDMDATETIMEOFFSET_PATTERNS)
			{
				try
				{
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					return (T)(sdf.parse(propertyValue));
				}
				catch (Exception e)
				{
					// exception is ignored but we try the next alternative pattern for our SimpleDateFormat
				}
			}
			throw new ParseException("DateTimeOffset value could not be parsed.");
		case TIME :
			// Durations come back as milliseconds from parseEdmTime.
			return (T)(Long.valueOf(parseEdmTime(propertyValue)));
		case BINARY :
			// Binary values are the UTF-8 bytes of the text as stored, not a decoded form.
			return (T)(propertyValue.getBytes(Charset.forName("UTF-8")));
		default :
			return (T)(propertyValue);
		}
		} catch (Exception e) {
			// Every number, date or type failure reaches the caller as ClassCastException.
			throw new ClassCastException("Property value could not cast to the expected type");
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public List<String> getPropertyValues(List<String[]> propertyPathList)
	{	
		materialize();
		List<String> values = new ArrayList<String>();
		ISDMParserDocument doc = getPropertiesDocument();
		for (String[] propertyPath : propertyPathList)
		{
			// Null and empty paths are skipped and add nothing, so the result can be shorter than
			// the input and its positions need not match.
			if ((propertyPath == null) || (propertyPath.length == 0))
			{
				continue;
			}

			// These paths are relative to the properties element, with no content or properties
			// prefix.
			String value = doc.getValue(propertyPath);
			values.add(value);
		}

		return values;
	}
	
	/** {@inheritDoc} */
	@Override
	public ISDMParserDocument getPropertiesDocument()
	{
		materialize();
		String nsAtom = prefixMapping.get("http://www.w3.org/2005/Atom");
		String nsMeta = prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

		// The first call records where the properties element lives. Later calls trust that record
		// until putDocument or a put of a property value resets it.
		if (this.arePropertiesUnderContent == 0){
			ISDMParserDocument result =this.getDocument(nsAtom + ':' + "content", nsMeta + ':' + "properties"); 
			if (result != null){
				this.arePropertiesUnderContent = 1;		// yes
				return result;
			}
			else{
				this.arePropertiesUnderContent = -1;	// no

			}
		}
		
		if (this.arePropertiesUnderContent == 1){ 
			ISDMParserDocument result = this.getDocument(nsAtom + ':' + "content", nsMeta + ':' + "properties");
			return result;
		}
		else {
			// Without content the properties element is looked for at the top level.
			ISDMParserDocument result = this.getDocument(nsMeta + ':' + "properties");
			return result;
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void putId(String id)
	{
		if (id == null)
		{
			throw new IllegalArgumentException("Argument 'id' must not be null.");
		}
		String name = prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "id";
		// The id is stored as the text of the Atom id element; getId and parseCollectionId read it
		// back.
		putValue(id, name);
	}
	
	/** {@inheritDoc} */
	@Override
	public void putPropertyValue(String propertyName, String propertyValue)
	{
		// Names are qualified by default, so a bare name gets the dataservices prefix.
		putPropertyValue(propertyName, propertyValue, true);
	}

	@Override
	public void putPropertyValue(String propertyName, String propertyValue, boolean qualifyName)
	{
		if (propertyName == null)
		{
			throw new IllegalArgumentException("Argument 'propertyName' must not be null.");

		}
		else if (propertyValue == null)
		{
			throw new IllegalArgumentException("Argument 'propertyValue' must not be null.");

		}
		else
		{
			// Names without a prefix get the dataservices namespace prefix when qualifyName is
			// true; otherwise the name is used as given.
			if (qualifyName && propertyName.indexOf(':') < 0)
			{
				// prepend prefix to the directory element name
				String prefix = getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices");
				// For example Name becomes d:Name when the dataservices namespace maps to the
				// prefix d.
				propertyName = prefix + ':' + propertyName;
			}

			String nsAtom = prefixMapping.get("http://www.w3.org/2005/Atom");
			String nsMeta = prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
			
			this.arePropertiesUnderContent = 0; // reset this status so it is checked again
			// An existing top-level properties element receives the value; otherwise the value
			// goes under content, then properties.
			if (getDocument(nsMeta + ':' + "properties") != null)
				putValue(propertyValue, nsMeta + ':' + "properties", propertyName);
			else {
				putValue(propertyValue, nsAtom + ':' + "content", nsMeta + ':' + "properties", propertyName);
				// Writing under content also marks the content element with the entry content
				// type.
				putAttribute(content_type, nsAtom + ':' + "content", "type");
			}			
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void putComplexPropertyValue(String propertyValue, String... propertyPathInput)
	{
		if (propertyPathInput == null)
		{
			throw new IllegalArgumentException("Argument 'propertyName' must not be null.");
		}
		else if (propertyValue == null)
		{
			throw new IllegalArgumentException("Argument 'propertyValue' must not be null.");
		}
		else
		{
			getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices");

			String nsAtom = prefixMapping.get("http://www.w3.org/2005/Atom");
			String nsMeta = prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
			
			List<String> propertyList = new ArrayList<String>();
			// Same placement rule as putPropertyValue: top-level properties if present, otherwise
			// content then properties.
			if (this.getDocument(nsMeta + ':' + "properties") != null){
				propertyList.add(nsMeta + ":properties");
			}
			else{
				propertyList.add(nsAtom + ":content");
				propertyList.add(nsMeta + ":properties");
				putAttribute(content_type, nsAtom + ':' + "content", "type");
			}
			
			for (String property : propertyPathInput)
			{
				// path elements naming the content or properties element are skipped
				if (property.indexOf("content") < 0 && property.indexOf("properties") < 0)
				{
					// Bare names get the dataservices prefix, so City becomes d:City when that
					// prefix is d.
					if( property.indexOf(':') <0) {
						property = getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices") + ':' + property; //append with namespace
					}
					propertyList.add(property);
				}
			}
			// With properties under content, the input Address, City gives the path content,
			// properties, d:Address, d:City.
			String[] propertyPath = propertyList.toArray(new String[propertyList.size()]);

			this.arePropertiesUnderContent = 0; // reset this status so it is checked again
			putValue(propertyValue, propertyPath);
		}
	}
	
	/** {@inheritDoc} **/
	@Override
	public void putDocument(ISDMParserDocument document, String... propertyPath) throws IllegalArgumentException
	{
		// The cache is reset before delegating because the inserted document may add or move a
		// properties element.
		this.arePropertiesUnderContent = 0; // reset this status so it is checked again
		super.putDocument(document, propertyPath);
	}

	/** {@inheritDoc} */
	@Override
	public ISDMODataLink getSubscriptionLink()
	{
		// Returns the first link whose rel ends with rel#subscribe, matched case-sensitively, or
		// null.
		List<ISDMParserDocument> docLinks = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ':' + "link");
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		
		//iterate over each link and find the subscribe link
		for (ISDMParserDocument docLink : docLinks)
		{
			SDMODataLink link = new SDMODataLink((SDMParserDocument)docLink);
			String rel = link.getRel();
			if(rel != null && rel.endsWith("rel#subscribe")){
				link.setBaseUrl(serviceUrl);
				return link;
			}
		}
		return null;
	}
	
	/**
	 * Reads a duration such as P1DT2H30M5.25S and returns its length in milliseconds, measured
	 * from time zero.
	 */
	public long parseEdmTime(String xmlTime)
	{

		Date date = new Date(0);
		// Groups 2, 4, 6, 9, 11, 13 and 15 capture the digits of years, months, days, hours,
		// minutes, whole seconds and the seconds fraction; all parts are optional but the leading
		// P is required.
		Pattern pattern = Pattern.compile("P((\\d+)Y)?((\\d+)M)?((\\d+)D)?(T((\\d+)H)?((\\d+)M)?((\\d+)(\\.(\\d+))?S)?)?");
		Matcher matcher = pattern.matcher(xmlTime);

		// find searches anywhere in the text, so input without a P throws ParseException.
		if (!matcher.find())
		{
			throw new ParseException();
		}
		String year = matcher.group(2);
		String month = matcher.group(4);
		String day = matcher.group(6);
		String hour = matcher.group(9);
		String minute = matcher.group(11);
		String second = matcher.group(13);
		String millis = matcher.group(15);

		// Fields are added one at a time through Calendar in the default time zone, largest unit
		// first.
		date = addToDateField(date, Calendar.YEAR, year);
		date = addToDateField(date, Calendar.MONTH, month);
		date = addToDateField(date, Calendar.DAY_OF_MONTH, day);
		date = addToDateField(date, Calendar.HOUR_OF_DAY, hour);
		date = addToDateField(date, Calendar.MINUTE, minute);
		date = addToDateField(date, Calendar.SECOND, second);
		// The fraction digits are scaled to a millisecond count; digits past the third are dropped.
		if (millis != null)
		{
			// So a fraction of 5 gives 500 ms, 12 gives 120 ms and 1234 gives 123 ms.
			millis = (millis + "00").substring(0, 3);
		}
		date = addToDateField(date, Calendar.MILLISECOND, millis);

		// For PT1H30M this is one hour and thirty minutes past time zero, 5400000 in a zone with
		// no offset change.
		return date.getTime();
	}
	
	/**
	 * Adds a textual amount to one Calendar field; a null or empty amount returns the date
	 * unchanged.
	 */
	public static Date addToDateField(Date date, int dateField, String amount)
	{
		if (amount != null && amount.length() > 0)
		{
			try
			{
				// Text that is not an int, including values too large for one, ends in
				// ParseException.
				int amountInt = Integer.parseInt(amount);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.add(dateField, amountInt);
				date = cal.getTime();
			}
			catch (Exception e)
			{
				throw new ParseException();
			}
		}
		return date;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getCollectionId() 
	{
		// Parsed from the id on first use; stays null if the id has no usable last segment.
		if (collectionId == null)
		{
			parseCollectionId();
		}
		return collectionId;
	}
	
	@Override
	public boolean getIsLocal() {
		return isLocalEntry;
	}
	
	/** {@inheritDoc} */
	@Override
	public Map<String, String> getKeyPropertyValues()
	{
		materialize();
		// Without a schema or a known entity type the map is empty rather than an error.
		if (schema == null)
		{
			return new HashMap<String, String>();
		}
		if (collectionId == null)
		{
			parseCollectionId();
		}		

		ISDMODataEntityType entityType = schema.getEntityTypeForCollection(collectionId);
		if( entityType == null )
		{
			return new HashMap<String, String>();
		}
		List<String> keyPropertyNames = entityType.getKeyPropertyNames();
		Map<String, String> keyPropertyValues = new HashMap<String, String>();

		for (String kpn : keyPropertyNames)
		{
			// Key properties missing from the entry are still present in the map, with null
			// values.
			String value = getPropertyValue(kpn);
			keyPropertyValues.put(kpn, value);
		}

		return keyPropertyValues;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getAuthorName() 
	{
		materialize();
		String prefix = prefixMapping.get("http://www.w3.org/2005/Atom");
		String authorElement = prefix + ':' + "author";
		String nameElement = prefix + ':' + "name";
		// Read from the name element inside the Atom author element.
		String result = getValue(authorElement, nameElement);
		return result;
	}
	
	/** {@inheritDoc}*/
	@Override
	public List<ISDMODataProperty> getPropertiesDataWithAttribute(String attributeName, String attributeValue)
	{
		// Defaults to counting only properties that actually carry the attribute with the given
		// value.
		return getPropertiesDataWithAttribute(attributeName, attributeValue, false);
	}
	
	/** {@inheritDoc}*/
	@Override
	public List<ISDMODataProperty> getPropertiesDataWithAttribute(String attributeName,
			String attributeValue, boolean specificationIgnored)
	{
		materialize();
		if (attributeName == null)
		{
			throw new IllegalArgumentException(
					"Argument 'attributeName' must not be null.");
		}
		else if (attributeValue == null)
		{
			throw new IllegalArgumentException(
					"Argument 'attributeValue' must not be null.");
		}
		
		if (this.schema == null)
			throw new IllegalArgumentException("SDMOData schema should be set by setSchema method to use this method");
		
		if (collectionId == null)
		{
			parseCollectionId();
		}
		
		if ( schema == null || collectionId == null )
		{
			return new ArrayList<ISDMODataProperty>();
		}

		ISDMODataEntityType entityType = schema.getEntityTypeForCollection(collectionId);
		if( entityType == null )
		{
			// An unknown entity type gives null here, unlike the empty list returned when
			// collectionId is missing, so callers must handle both.
			return null;
		}

		List<ISDMODataProperty> properties = entityType.getProperties();
		List<ISDMODataProperty> result = new ArrayList<ISDMODataProperty>();
		
		for (int index = 0;index < properties.size();index++){
			ISDMODataProperty property = properties.get(index);
			String value = property.getAttribute(attributeName);
			// Properties whose attribute matches are returned, and, when specificationIgnored is
			// true, also those without the attribute. Each returned property gets its data filled.
			if (attributeValue.equalsIgnoreCase(value) || (specificationIgnored && value == null)) {
				fillPropertyDataWithAttribute(property, attributeName, attributeValue, specificationIgnored);
				result.add(property);
			}			
		}
		
		return result;
	}
	
	/**
	 * Get the properties whose generic player attribute visible-in-detail is true.
	 * 
	 * @return List of ISDMODataProperty
	 */
	@Override
	public List<ISDMODataProperty> getGPVisibleInDetailPropertiesData()
	{
		// Passing true also returns properties that lack the visible-in-detail attribute, and the
		// value true is compared ignoring case.
		String attr = getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ':'
				+ "visible-in-detail";
		String attrVal = Boolean.TRUE.toString();
		return getPropertiesDataWithAttribute(attr, attrVal, true);
	}

	/** {@inheritDoc}*/
	@Override
	public List<ISDMODataProperty> getGPVisibleInListPropertiesData()
	{
		// Same rule for the visible-in-list attribute: matching or missing attributes are both
		// returned.
		String attr = getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ':'
				+ "visible-in-list";
		String attrVal = Boolean.TRUE.toString();
		return getPropertiesDataWithAttribute(attr, attrVal, true);
	}

	@Override
	public List<ISDMODataProperty> getGPUseInSearchPropertiesData()
	{
		// Same rule for the use-in-search attribute: matching or missing attributes are both
		// returned.
		String attr = getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ':'
				+ "use-in-search";
		String attrVal = Boolean.TRUE.toString();
		return getPropertiesDataWithAttribute(attr, attrVal, true);
	}


	/**
	 * get the properties whose sap:searchable attribute is true
	 * @return List of ISDMODataProperty
	 */
	@Override
	public List<ISDMODataProperty> getSAPSearchablePropertiesData()
	{
		// Same rule for the searchable attribute of the data namespace: true, ignoring case, or
		// missing.
		String attr = getPrefix("http://www.sap.com/Protocols/SAPData") + ':' + "searchable";
		String attrVal = Boolean.TRUE.toString();
		return getPropertiesDataWithAttribute(attr, attrVal, true);
	}
		
	/**
	 * @return 		cache state of the entry object
	 */
	@Override
	public cacheState getCachestate() {		
		// Null until setCachestate is called.
		return Cachestate;
	}

	@Override
	public void setCachestate(cacheState state) {
		Cachestate = state;
		
	}

	@Override
	public void setCacheTimestamp(Long time) {
		// Stored as given; getCacheTimestamp returns null until this is called.
		cache_timestamp = time;		
	}

	@Override
	public void setIsLocal(boolean isLocal) {
		isLocalEntry = isLocal;		
	}

	@Override
	public Long getCacheTimestamp() {
		return cache_timestamp;
	}
		
	/** {@inheritDoc}*/
	@Override
	public String getFilterUrl()
	{
		materialize();
		// The URL is built from the base URL, the collection id and one equality condition per key
		// property.
		String serviceUrl = schema.getServiceDocument().getBaseUrl();
		
		StringBuffer result = new StringBuffer(serviceUrl);
		
		// A slash is added only when missing, so the base URL and collection id are always
		// separated once.
		if (!serviceUrl.endsWith("/"))
		{
			result.append('/');
		}
		
		// The collection id is derived from the entry id first if it is not set yet.
		result.append(getCollectionId());
		result.append('?').append(FILTER).append('=');
		
		Map<String, String> keyProperties = getKeyPropertyValues();
		boolean isFirst  = true; 
		// Conditions follow HashMap iteration order, so their order is not fixed.
		for( Map.Entry<String, String> keyVal : keyProperties.entrySet() )
		{
			String key = keyVal.getKey();
			String value = keyVal.getValue();
			// A missing key value is written as the text null inside quotes.
			value = (value != null) ? value : "null"; 
			if(isFirst)
			{
				isFirst = false;
			}
			else
			{
				result.append(FILTER_AND);				
			}
			// Keys A=1 and B=x give A eq '1' and B eq 'x', in whatever order the map yields them.
			result.append(key).append(FILTER_EQ)
			.append('\'').append(value).append('\'');
		}
		
		return result.toString();
	}
	
	/** {@inheritDoc} */
	@Override
	public ISDMODataSchema getSchema()
	{
		return this.schema;
	}
	
	/** {@inheritDoc} */
	@Override
	public void setSchema( ISDMODataSchema schema )
	{
		// Only the schema changes; a collectionId already set or parsed is kept.
		this.schema = schema;		
	}

	/** {@inheritDoc} */
	@Override
	public void setCollectionId(String collectionId)
	{
		// A value set here wins over the one parseCollectionId would derive from the id.
		this.collectionId = collectionId;		
	}
	
	/** {@inheritDoc} */
	@Override
	public void setAuthorName(String authorName) {
		String atomPrefix = prefixMapping.get("http://www.w3.org/2005/Atom");
		String authorElement = atomPrefix + ':' + "author";
		String nameElement = atomPrefix + ':' + "name";
		// Written as the text of the name element inside the Atom author element, matching
		// getAuthorName.
		putValue(authorName, authorElement, nameElement);
	}
	
	/** {@inheritDoc} */
	@Override
	public void setSummary(String summary) {
		String prefix = prefixMapping.get("http://www.w3.org/2005/Atom");
		String name = prefix + ':' + "summary";
		putValue(summary, name);
	}
	
	/** {@inheritDoc} */
	@Override
	public void setTitle(String title) {
		String prefix = prefixMapping.get("http://www.w3.org/2005/Atom");
		String name = prefix + ':' + "title";
		putValue(title, name);
	}
	
	
	/**
	 * Serializes the class (only own attributes) into text.
	 * 
	 * @see SDMParserDocument#write
	 * 
	 * @param writer
	 *            The buffered character output writer.
	 * @throws SDMPersistenceException
	 */
	@Override
	public void write(BufferedWriter writer) throws SDMPersistenceException
	{
		try
		{
			// The superclass data comes first; read expects the same order.
			super.write(writer);
			if (collectionId != null)
			{
				writer.write(collectionId);				
			}
			// The line break is always written, so read finds a collectionId line even when the
			// value was null.
			writer.newLine();
		}
		catch (IOException e)
		{
			throw new SDMPersistenceException(254004,
					"Writing document has failed.", e);
		}
	}

	/**
	 * Deserializes the class (only own attributes) from text.
	 * 
	 * @see SDMParserDocument#read
	 * 
	 * @param reader
	 *            The buffered character input reader.
	 * @throws SDMPersistenceException
	 */
	@Override
	public void read(BufferedReader reader) throws SDMPersistenceException
	{
		// The bounded reader wraps the same reader and is used only after the superclass has
		// consumed its part.
		BoundedBufferedReader bbReader = new BoundedBufferedReader(reader);
		try
		{
			super.read(reader);
			// The line after the superclass data is taken as collectionId, mirroring write.
			collectionId = bbReader.readLine();
		}
		catch (IOException e)
		{
			throw new SDMPersistenceException(254005,
					"Reading document has failed.", e);
		}
	}

	public void parseCollectionId()
	{
		// getId materializes a JSON entry first, so this also works before any other accessor was
		// called.
		String tmpUri = getId();
		
		if (tmpUri == null)
		{
			return;
		}

		// For an id ending in /Items(5) the last part is Items(5); trailing empty parts from a
		// final slash are dropped by split.
		String[] pathParts = tmpUri.split("/");
		// An id made only of slashes splits into nothing and leaves collectionId unchanged.
		if (pathParts.length == 0) 
		{
			return;
		}

		String lastPart = pathParts[pathParts.length -1];
		int posOfBracket = lastPart.indexOf('(');
		if (posOfBracket < 0)
		{		
			collectionId = lastPart;
		}
		else 
		{
			// Everything before the first bracket is the collection, so Items(5) gives Items and a
			// part without brackets is used whole.
			collectionId = lastPart.substring(0, posOfBracket);	
		}
	}
	
	/**
	 * Formats the given time in milliseconds with the given date pattern.
	 */
	public static String getDate(long data, String type) {
		// Formats in UTC, the zone of the JSON date's milliseconds.
		DateFormat formatDate = new SimpleDateFormat(type);
		formatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The calendar only carries the instant; the UTC zone of formatDate decides the printed
		// fields.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(data);
		return formatDate.format(calendar.getTime());
	}
	
	
	/**
	 * Resolves and sets the target collection of a related data link.
	 * 
	 * @return the target collection id, or null if the link is not a related data link
	 */
	public String resolveTargetCollection(ISDMODataLink linkToItem)
	{
		String resolvedTargetCollection = null;
		String rel = linkToItem.getRel();
		
		if (rel != null && rel.contains("/related/"))
		{
			// The navigation name is the text after the last slash, so a rel ending in
			// /related/Items gives Items; a rel ending in a slash gives null and leaves the link
			// unchanged.
			int index = rel.lastIndexOf('/');
			if (index >= 0 && index < rel.length() - 1)
			{
				String navigation = rel.substring(index + 1);
				// The collectionId field is used as it stands; it is not parsed from the id here.
				resolvedTargetCollection = schema.getTargetCollectionIdForNavigationProperty(collectionId,	navigation);
				linkToItem.setTargetCollectionId(resolvedTargetCollection);
			}
		}
		return resolvedTargetCollection;
	}
}
