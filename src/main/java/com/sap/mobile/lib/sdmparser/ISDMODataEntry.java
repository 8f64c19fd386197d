package com.sap.mobile.lib.sdmparser;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Standard interface for an OData Entry as a mapping for one business document. 
 * <br> An OData entry is the structural description that wraps the data container as described in the OData protocol.
 */
@Deprecated
public interface ISDMODataEntry extends ISDMParserDocument, Serializable {
	/**
	 * Local names of the Atom elements and attributes of an entry, without a namespace prefix.
	 * ELEMENT_PROPERTIES names the m:properties container that getPropertiesDocument returns.
	 */
	public String ELEMENT_LINK = "link";
	public String ELEMENT_ENTRY = "entry";
	public String ELEMENT_PROPERTIES = "properties";
	public String ELEMENT_TITLE = "title";
	public String ELEMENT_AUTHOR = "author";
	public String ELEMENT_NAME = "name";
	public String ELEMENT_UPDATED = "updated";
	public String ELEMENT_SUMMARY = "summary";
	public String ELEMENT_CATEGORY = "category";
	public String ELEMENT_CONTENT = "content";
	public String ATTRIBUTE_TERM = "term";
	public String ATTRIBUTE_SEMANTICS = "semantics";
	/**
	 * This is an attribute value, not an attribute name: it is compared against the value of the
	 * attribute named by ATTRIBUTE_SEMANTICS.
	 */
	public String ATTRIBUTE_VALUE_SEMANTICS_ACTION = "action";

	/**
	 * A single space joins the levels of a nested property path written as one string. For
	 * example, the levels Address and City become "Address City". A property name containing a
	 * space therefore reads as two levels.
	 */
	public String PROPERTY_LEVEL_SEPARATOR = " ";

	
	/**
	 * The cache operation the server reported for this entry: update, delete or insert. A null
	 * state, together with a null cache timestamp, marks an entry that was changed locally (see
	 * setCachestate and setCacheTimestamp). Java serializes enum constants by name, so renaming a
	 * constant stops previously serialized values of it from being read back.
	 */
	public enum cacheState{
		Upated,
		Deleted,
		Inserted
	}
	
	/**
	 * Gets the action links of this entry.
	 * @return The action links.
	 */
	public List<ISDMODataLink> getActionLinks();
	
	/**
	 * Get the author name.
	 * @return The author name.
	 */
	public String getAuthorName();
	
	
	/**
	 * Get the cache timestamp as set by the service
	 * @return Time in millis after 1970
	 */
	public Long getCacheTimestamp();
	
	
	/**
	 * Get the cache operation that was performed by the server
	 * @return Operation that was performed
	 */
	public cacheState getCachestate();

	
	/**
	 * The id of the collection this entry belongs to.
	 * @return The ID of the collection.
	 */
	public String getCollectionId();
	
	
		
	/**
	 * Gets the entity tag (ETag) of this entry. HTTP servers compare this tag on conditional
	 * requests.
	 */
	public String getEtag();
	
	
	/**
	 * Gets the filter URL of this entry.
	 * @return The filter URL.
	 */
	public String getFilterUrl();


	/**
	 * Find properties that are marked as "shall be used in search" in their attribute "semantics"
	 * @return List of properties. List is empty if no property is found
	 */
	public List<ISDMODataProperty> getGPUseInSearchPropertiesData();
	
	/**
	 * Get all Generic Player properties that should be shown in the detail view.
	 * @return List of properties. List is empty if no property is found
	 */
	public List<ISDMODataProperty> getGPVisibleInDetailPropertiesData();

	/**
	 * Get all Generic Player properties that should be shown in the list view.
	 * @return List of properties. List is empty if no property is found
	 */
	public List<ISDMODataProperty> getGPVisibleInListPropertiesData();	
	
	/**
	 * Gets the icons of this entry.
	 * @return The list of all icons.
	 */
	public List<ISDMODataIcon> getIcons();
	
	/**
	 * The id of the Entity reflecting the URI to access it.
	 * @return The URI of the entry. 
	 */
	public String getId();
	
	
	/**
	 * Returns whether or not this entry is local.
	 * @return local or remote origin
	 */
	public boolean getIsLocal();


	/**
	 * Returns a map of all properties representing the key of this object.
	 * @return Map of the key property names and their values
	 */
	public Map<String, String> getKeyPropertyValues();
	
	
	
	/**
	 * Get the last-modified date.
	 * @return The last modified date. 
	 */
	public Date getLastUpdated();
	
	
	/**
	 * Gets the links of this entry. JSONParser.populateODataEntry adds one link document per
	 * deferred navigation property, with href set to the deferred uri and title set to the
	 * property name.
	 */
	public List<ISDMODataLink> getLinks();
	
	/**
	 * Gets the properties of the OData Entry.
	 * @return The list of properties.
	 */
	public List<ISDMODataProperty> getPropertiesData();


	/**
	 * Returns all properties from a data entrys' properties document that contain a given attribute of a given value; note that values are case <b>sensitive</b> when comparing
	 * @param attributeName Name of the attribute
	 * @param attributeValue Value of the attribute. If NULL this acts as a 'has attribute' filter
	 * @return List of any properties that carry an attribute that matched the parameters. The list is empty if no matching properties were found
	 */
	public List<ISDMODataProperty> getPropertiesDataWithAttribute( String attributeName, String attributeValue );
	
	
	/**
	 * Returns all properties from a data entrys' properties document that contain a given attribute of a given value
	 * @param attributeName Name of the attribute
	 * @param attributeValue Value of the attribute. If NULL this acts as a 'has attribute' filter
	 * @param ignoreCase Decide whether the comparison shall ignore the case
	 * @return List of any properties that carry an attribute that matched the parameters. The list is empty if no matching properties were found
	 */
	public List<ISDMODataProperty> getPropertiesDataWithAttribute( String attributeName, String attributeValue, boolean ignoreCase );

	
	/**
	 * Gets the document containing the <code>m:properties</code> element.
	 * @return The properties document. 
	 */
	public ISDMParserDocument getPropertiesDocument();
	

	/**
	 * Gets the value of a property.
	 * @param identifiers Names identifying the property value.
	 * @return The property value. Use {@link #getPropertyValueParsed(String...)} to get a parsed value.
	 * @throws IllegalArgumentException In case a wrong level of identifier is provided.
	 */
	public String getPropertyValue( String... identifiers ) throws IllegalArgumentException;
	
	
	/**
	 * Gets the value of a property in a well formatted type by parsing it.
	 * @param identifiers IDs of the property to parse.
	 * @return The parsed item. 
	 * @throws ClassCastException Must be catched when used to obtain proper error feedback.
	 */
	public <T> T getPropertyValueParsed( String... identifiers ) throws ClassCastException;
	
	
	/**
	 * Gets the values of several properties.
	 * @param propertyNamePaths List of arrays, where each of the arrays denotes the property path when one to several levels are used
	 * @return List of property values.
	 */
	public List<String> getPropertyValues( List<String[]> propertyNamePaths );

	
	/**
	 * Gets all properties contained directly in the <code>m:properties</code> element.
	 * @return Map of the property names and their string values.
	 */
	public Map<String, String> getPropertyValues();
	
	
	/**
	 * Returns the links to data related to the current entry.
	 * @return List of related data links
	 */
	public List<ISDMODataLink> getRelatedDataLinks();
	
	/**
	 * Returns all properties that have the "sap:searchable=true" attribute set.
	 * @return List of properties that have the  "sap:searchable=true" attribute
	 */
	public List<ISDMODataProperty> getSAPSearchablePropertiesData();

	/**
	 * Gets the schema used by this OData entry.
	 * @return The schema.
	 */
	public ISDMODataSchema getSchema();

	
	/**
	 * The <code>self</code> link of the entry.
	 * @return The self link.
	 */
	public ISDMODataLink getSelfLink();
	
	
	/**
	 * Get the link for the subscription of this entry. 
	 * @return The subscription link
	 */
	public ISDMODataLink getSubscriptionLink();
	
	/**
	 * The <code>summary</code> of the entry.
	 * @return The description summary.
	 */
	public String getSummary();
	
	
	/**
	 * Gets the entry title.
	 * @return The title.
	 */
	public String getTitle();

	
	/**
	 * Sets the value of a property of a complex type.
	 * @param value The value to set.
	 * @param identifiers Names identifying the property.
	 */
	public void putComplexPropertyValue( String value, String... identifiers );
	
	/**
	 * Sets the id of the entry.
	 * @param id The id to set.
	 * @throws IllegalArgumentException In case of an invalid id.
	 */
	public void putId( String id ) throws IllegalArgumentException;
	
	/**
	 * Sets the value of a property.
	 * @param name The name of the property.
	 * @param value The value to set.
	 */
	public void putPropertyValue( String name, String value );
	
	public void putPropertyValue( String name, String value, boolean flag );
	
	/**
	 * Sets the author name.
	 * @param name The name to write.
	 */
	public void setAuthorName(String name);

	
	/**
	 * Set the cache timestamp as set by the service
	 * @param time Time in millis after 1970, set to null when your entry was updated locally
	 */
	public void setCacheTimestamp( Long time );
	
	
	/**
	 * Set the cache operation that was performed by the server
	 * @param opr Operation that was performed, set to null when your entry was updated locally
	 */
	public void setCachestate(cacheState opr);

	
	/**
	 * Sets the ID of the collection.  
	 * @param id The ID of the collection. 
	 */
	public void setCollectionId(String id);
	

	/**
	 * Sets whether or not this entry is local
	 * @param isLocal If set to true this entry is set to local. otherwise it is set to false
	 */
	public void setIsLocal(boolean isLocal);
	
	/**
	 * Set the schema that describes how to read this OData entry.
	 * @param schema The schema of the entry.
	 */
	public void setSchema( ISDMODataSchema schema );
	
	
	/**
	 * Sets the summary.
	 * @param content The description summary.
	 */
	public void setSummary(String content);

	/**
	 * The entry title.
	 * @param title The title to set.
	 */
	public void setTitle(String title);

}
