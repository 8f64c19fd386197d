/*
 * Wraps an EntityType element of service metadata and hands out its properties, key names and
 * navigation properties as typed wrapper objects. Most queries select child Property or
 * NavigationProperty documents through the inherited attribute lookups and wrap each hit in a new
 * SDMODataProperty or SDMODataNavigationProperty, so every call builds fresh lists. getProperties
 * also depends on the schema given to setSchema: a property whose type is not an EDM type is
 * matched by its short name against ComplexType elements of that schema. When exactly one complex
 * type matches, that type's own Property elements become child properties of the wrapped property.
 */
package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data container for Odata service meta data objects of entity type.<br>
 * 
 * The XML document model of a entity type is represented by an "EntityType" element.<br>
 */
@Deprecated
public class SDMODataEntityType extends SDMParserDocument implements ISDMODataEntityType {

	public static final long serialVersionUID = 3161500573667126583L;

        /**
         * Stays null until setSchema is called; getProperties dereferences it for every property
         * whose Type does not start with EDM.
         */
        public ISDMODataSchema schema;

	/**
	 * Creates a new SDMODataEntityType object.
	 */
	public SDMODataEntityType() {
		super("EntityType");
	}

	/**
	 * Creates a new SDMODataEntityType object.
	 * 
	 * @param xmlMapIds
	 *            document tree model of this document
	 * @param xmlTextMap
	 *            text content of this document
	 */
	public SDMODataEntityType(int[] xmlMapIds, String[] xmlTextMap) {
		super(xmlMapIds, xmlTextMap);
	}

	/**
	 * Creates a new SDMODataEntityType object.
	 * 
	 * @param document
	 *            parser document to wrap with this Java API instance
	 */
	public SDMODataEntityType(SDMParserDocument document) {
		super(document);
	}

	@Override
        public List<ISDMODataProperty> getGPUseInSearchPropertiesData() {
            // Unlike the visible-in-detail and visible-in-list queries, this one passes searchOnly
            // as true; the effect of that flag comes from the inherited getDocumentsWithAttribute.
            return getPropertiesWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":" + "use-in-search",
                                              Boolean.TRUE.toString(), true);
        }

	@Override
        public List<ISDMODataProperty> getGPVisibleInDetailPropertiesData() {
            return getPropertiesWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":" + "visible-in-detail",
                                              Boolean.TRUE.toString());
        }

	@Override
        public List<ISDMODataProperty> getGPVisibleInListPropertiesData() {
            return getPropertiesWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":" + "visible-in-list", 
                                              Boolean.TRUE.toString());
        }

	@Override
	public List<String> getKeyPropertyNames() {
		// The names come from the inherited getAttributes, given the element path Key, PropertyRef
		// and the attribute Name.
		return getAttributes("Key", "PropertyRef", "Name");
	}

	@Override
	public String getName() {
		return getAttribute("Name");
	}

	@Override
	public List<ISDMODataNavigationProperty> getNavigationProperties() {
		List<ISDMODataNavigationProperty> dataNavProperties = new ArrayList<ISDMODataNavigationProperty>();
		List<ISDMParserDocument> navProperties = getDocuments("NavigationProperty");
		for (ISDMParserDocument navProperty : navProperties) {
			ISDMODataNavigationProperty dataNavProperty = new SDMODataNavigationProperty((SDMParserDocument) navProperty);
			dataNavProperties.add(dataNavProperty);
		}
		return dataNavProperties;
	}

	@Override
	public ISDMODataNavigationProperty getNavigationProperty(String name) {
		final List<ISDMParserDocument> properies = getDocumentsWithAttribute("Name", name, "NavigationProperty");
		if (name == null) {
			throw new IllegalArgumentException("Argument 'name' must not be null.");
		}
		// When several navigation properties share the name, the first in document order is
		// returned; when none does, the result is null.
		if (properies.isEmpty()) {
			return null;
		}
		return new SDMODataNavigationProperty((SDMParserDocument) properies.get(0));
	}

	@Override
        public List<ISDMODataProperty> getProperties() {
            List<ISDMODataProperty> properties = new ArrayList<ISDMODataProperty>();
            List<ISDMParserDocument> propertyElements = getDocuments("Property");
            for (ISDMParserDocument propertyElement : propertyElements) {
                // Each Property element is expected to carry a Type attribute, because the value
                // is dereferenced right away.
                String type = propertyElement.getAttribute("Type");
				/* Handle edm types and complex types */
                if (type.toUpperCase(Locale.ENGLISH).startsWith("EDM")) {
                    properties.add(new SDMODataProperty((SDMParserDocument) propertyElement));
                } else {
                    // The namespace is cut at the last dot. "NS.Address" and "A.B.Address" both
                    // give "Address". A name with no dot is kept whole, since
                    // lastIndexOf returns -1 and substring(0) is used.
                    String complexTypeName = type.substring(type.lastIndexOf(".") + 1);
                    List<ISDMParserDocument> complexTypeElements =
                        getSchema().getDocumentsWithAttribute("Name", complexTypeName, "ComplexType");
					/* Without a matching complex type the element is kept as a single property */
                    SDMODataProperty sdmoDataProperty = new SDMODataProperty((SDMParserDocument) propertyElement);
                    // Zero matches, or two or more complex types with the same short name in
                    // different namespaces, leave the property without children.
                    if (complexTypeElements.size() == 1) {
						/* Add the properties of the matching complex type as child properties */
                        List<ISDMParserDocument> childPropertyElements =
                            complexTypeElements.get(0).getDocuments("Property");
                        for (ISDMParserDocument childPropertyElement : childPropertyElements) {
                            sdmoDataProperty.putChildPropertyData(new SDMODataProperty((SDMParserDocument) childPropertyElement));
                        }
                    }
                    properties.add(sdmoDataProperty);
                }
            }
            return properties;
	}
        
	@Override
	public List<ISDMODataProperty> getPropertiesWithAttribute(String attributeName, String attributeValue) {
		// Delegates with searchOnly set to false, which is the mode used by the visible-in-detail
		// and visible-in-list queries.
		return getPropertiesWithAttribute(attributeName, attributeValue, false);
	}
        
	@Override
	public List<ISDMODataProperty> getPropertiesWithAttribute(String attributeName, String attributeValue, boolean searchOnly) {
		List<ISDMODataProperty> properties = new ArrayList<ISDMODataProperty>();
		List<ISDMParserDocument> propertyElements = getDocumentsWithAttribute(attributeName, attributeValue, searchOnly, "Property");
		for (ISDMParserDocument propertyElement : propertyElements) {
			properties.add(new SDMODataProperty((SDMParserDocument) propertyElement));
		}
		return properties;
	}
	
	@Override
	public ISDMODataProperty getProperty(String propertyName) {
		if (propertyName == null) {
			throw new IllegalArgumentException("Argument 'propertyName' must not be null.");
		}
		// The full list of matches is built, then only its first entry is returned; a name with no
		// match yields null.
		List<ISDMODataProperty> properies = getPropertiesWithAttribute("Name", propertyName);
		if (properies.isEmpty()) {
			return null;
		}
		return properies.get(0);
	}

	@Override
	public List<ISDMODataProperty> getSAPSearchablePropertiesData() {
		return getPropertiesWithAttribute(getPrefix("http://www.sap.com/Protocols/SAPData") + ":" + "searchable", Boolean.TRUE.toString(), true);
	}
	
	public ISDMODataSchema getSchema() {
            return schema;
        }

	@Override
	public List<ISDMODataProperty> getSearchablePropertiesData(String searchAttributeName) {
		if (searchAttributeName == null) {
			throw new IllegalArgumentException("Argument 'searchAttributeName' must not be null.");
		}
		// The attribute name is used as given, so the caller must include any namespace prefix,
		// such as the one getSAPSearchablePropertiesData builds.
		return getPropertiesWithAttribute(searchAttributeName, Boolean.TRUE.toString(), true);
	}

	@Override
	public boolean hasStream() {
		// equalsIgnoreCase returns false for a null argument, so a missing HasStream attribute, or
		// any value other than "true" in any case, yields false.
		String prefixMedia = prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
		String hasStream = getAttribute(prefixMedia + ":" + "HasStream");
		return Boolean.TRUE.toString().equalsIgnoreCase(hasStream);
	}
        
        /**
         * Must be called before getProperties whenever the entity type has properties of complex
         * type.
         */
        public void setSchema(ISDMODataSchema schema) {
            this.schema = schema;
	}
}
