package com.sap.mobile.lib.parser;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Deletion process is more involved than assumed: if entity
 * is deleted on the backend, a appropriate tombstone will
 * be replaced in the feed. In case a application wants to 
 * delete an entity on the backend, appropriate REST call has
 * to be used and ypu have to parse the response in the same
 * way as inserts.
 */

@Deprecated
public interface IODataEntry extends IParserDocument {

	/**
	 * Names the change an entry carries for the cache; there are only these three states, none of
	 * them meaning unchanged.
	 */
	enum cacheState {Updated, Deleted, Inserted};

	/**
	 * The lower-case s in "Cachestate" is part of the method name and must be matched exactly by
	 * implementers.
	 */
	cacheState getCachestate();
	void setCachestate(cacheState state);


	/**
	 * Element and attribute names below are bare local names with no namespace prefix;
	 * "properties" is the OData container element, the rest are Atom names.
	 */
	public static final String ELEMENT_ENTRY = "entry";

	public static final String ELEMENT_TITLE = "title";

	public static final String ELEMENT_UPDATED = "updated";

	public static final String ELEMENT_AUTHOR = "author";

	public static final String ELEMENT_CATEGORY = "category";

	public static final String ATTRIBUTE_TERM = "term";

	public static final String ELEMENT_NAME = "name";

	public static final String ELEMENT_LINK = "link";

	/**
	 * The attribute name is "semantics"; the value that marks an action is held separately in
	 * ATTRIBUTE_VALUE_SEMANTICS_ACTION.
	 */
	public static final String ATTRIBUTE_SEMANTICS = "semantics";

	public static final String ELEMENT_CONTENT = "content";

	public static final String ELEMENT_PROPERTIES = "properties";

	public static final String ATTRIBUTE_VALUE_SEMANTICS_ACTION = "action";

	public static final String ELEMENT_SUMMARY = "summary";

	/**
	 * A single space separates the levels of a nested property name, so "Address" and "City"
	 * become "Address City"; a level whose own name contains a space cannot be told apart from two
	 * levels.
	 */
	public static final String PROPERTY_LEVEL_SEPARATOR = " ";

	/** retrieves entries id */
	public String getId();

	/** puts id to entry in-memory representation */
	public void putId(String id) throws IllegalArgumentException;

	/* the following methods capture the complete GP logic as it relates to ODataEntry objects */

	public String getEtag();

	public String getFilterUrl();

	/**
	 * @return Verb and Url of the Subscribe link
	 */
	public IODataLink getSubscriptionLink();

	/**
	 * Self, related-data and action links are returned separately; getSubscriptionLink above
	 * returns a single link.
	 */
	public IODataLink getSelfLink();

	public List<IODataLink> getRelatedDataLinks();

	public List<IODataLink> getActionLinks();

	public List<IODataLink> getLinks();

	public List<IODataIcon> getIcons();

	/**
	 * @return
	 * can be null 
	 */
	public String getMediaSrc();

	public void putMediaSrc(String mediaSrc);

	/**
	 * Directly uses xml types definitions assuming,
	 * that previous person deserialized it properly
	 * @return
	 */
	public List<IODataProperty> getPropertiesData();

	/**
	 * This method should be used, when you need 
	 * collection of entry's properties with particular 
	 * attribute name/value defined
	 * 
	 * !only immediate properties will be filtered!
	 * 
	 * For example you can use ODataEntry.getPropertiesDataWithAttribute(IODataProperty.ATTRIBUTE_SAP_LABEL)
	 * that will give you list of entry's properties that containd sap:label attribute
	 * 
	 * 
	 * @param attributeName - String
	 * @param containsValue not null string 
	 * @return can contain any number of elements in the list
	 */
	public List<IODataProperty> getPropertiesDataWithAttribute(String attributeName, String containsValue);

	/**
	 * Overloaded method for creating filter strings
	 * @param attributeName not null string
	 * @param containsValue not null string
	 * @param reverse defines if to filter elements that do not match the choice
	 * 
	 * !only immediate properties will be filtered!
	 * 
	 * @return can contain any number of elements in the list
	 */
	public List<IODataProperty> getPropertiesDataWithAttribute(String attributeName, String containsValue, boolean reverse);

	/**
	 * Directly uses xml types definitions assuming,
	 * that previous person deserialized it properly
	 * @return
	 */
	public List<IODataProperty> getGPVisibleInListPropertiesData();

	public List<IODataProperty> getGPVisibleInDetailPropertiesData();

	public List<IODataProperty> getGPUseInSearchPropertiesData();

	public List<IODataProperty> getSAPSearchablePropertiesData();

	public String getTitle();

	public void setTitle(String title);

	public String getSummary();

	public void setSummary(String summary);

	/**
	 * Returned as a Date, so any time zone offset in the source text is folded into one instant.
	 */
	public Date getLastUpdated();

	public String getCollectionId();

	public void setCollectionId(String collectionId);

	/**
	 * Boxed Long, so the timestamp can be null; unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	public Long getCacheTimestamp();

	public void setCacheTimestamp(Long cacheTimestamp);

	/**
	 * Keys and values are both plain strings, so typed key values such as numbers or dates come
	 * back in text form.
	 */
	public Map<String, String> getKeyPropertyValues();

	/**
	 * should return only PropertyName and PropertyValue from the in-memory representation passed back to parser
	 * its used in parser as a local variable to make parsing more efficient
	 * @return
	 */
	public IParserDocument getPropertiesDocument();

	/**
	 * returns all properties of the entry
	 * 
	 * @return
	 */
	public Map<String, String> getPropertyValues();

	/**
	 * returns the values of the properties addressed by the given paths
	 * 
	 * @param paths
	 * @return
	 */
	public List<String> getPropertyValues(List<String[]> paths);

	/**
	 * format is following:
	 * ("Name") or
	 * ("ComplexProperty", ["SubProperty"]*) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"]) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"], "SubProperty1", ["SubProperty"]*)
	 * 
	 * @param pathComponents
	 * @return
	 * @throws ClassCastException
	 */
	public <T> T getPropertyValueParsed(String... pathComponents) throws ClassCastException;

	/**
	 * format is following:
	 * ("Name") or
	 * ("ComplexProperty", ["SubProperty"]*) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"]) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"], "SubProperty1", ["SubProperty"]*)
	 * 
	 * @param propertyName
	 * @return
	 * @throws IllegalArgumentException if pathComponents are not valid
	 */
	public String getPropertyValue(String... pathComponents) throws IllegalArgumentException;

	/**
	 * format is following:
	 * ("Name") or
	 * ("ComplexProperty", ["SubProperty"]*) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"]) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"], "SubProperty1", ["SubProperty"]*)
	 * 
	 * @param propertyName
	 * @param propertyValue
	 */
	public void putPropertyValue(String propertyName, String propertyValue);

	/**
	 * format is following:
	 * ("Name") or
	 * ("ComplexProperty", ["SubProperty"]*) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"]) or
	 * ("NavProperty", ["Key1=Val1,Key2=Val2,...,KeyN=ValN"], "SubProperty1", ["SubProperty"]*)
	 * 
	 * @param propertyName
	 * @param propertyValue
	 * @param updatePKs if property belongs to navigation, this cause this value to be an identifyer 
	 */
	public void putPropertyValue(String propertyName, String propertyValue, boolean updatePKs);

	/**
	 * For a complex type ,you can have an independent representation of the
	 * type, when "complexPropertyName" is null. When "complexPropertyName" is
	 * provided, a Complex Property is populated with the values provided in
	 * "propertyValue". This is valid for both complex properties of entries and
	 * complex return types from functionImports.
	 * 
	 * @param propertyValue
	 * @param complexPropertyName
	 * @param subPropertyPath
	 * @throws IllegalArgumentException
	 */
	public void putComplexPropertyValue(String propertyValue, String... path);

	/**
	 * @return EDMX.Schema of current ODataEntry
	 */
	public IODataSchema getSchema();

	/**
	 * provides the reference to the schema corresponding to the specific entry
	 * 
	 * @param schema
	 */
	public void setSchema(IODataSchema schema);

	/**
	 * returns is the current DataEntry only local, .i.e. it needs no synch to be stored in the cache
	 * @return
	 */
	public boolean getIsLocal();

	/**
	 * mark data should only be local (no comm with cache)
	 * @param isLocal
	 */
	public void setIsLocal(boolean isLocal);

	public String getAuthorName();

	public void setAuthorName(String authorName);

	/**
	 * returns Entry's content type attribute
	 * 
	 * @return
	 */
	public String getContentType();

	/**
	 * puts new value in the contentType attribute of entry's content element
	 * 
	 * @param contentType
	 */
	public void putContentType(String contentType);

}
