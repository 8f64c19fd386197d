package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.List;

/**
 * Data container for Odata service meta data objects of complex type.<br>
 * 
 * The XML document model of a complex type is represented by an "ComplexType" element.<br>
 */
@Deprecated
public class SDMODataComplexType extends SDMParserDocument implements ISDMODataComplexType {

	public static final long serialVersionUID = 6120751455918878762L;

	/**
	 * Creates a new SDMODataComplexType object.
	 */
	public SDMODataComplexType() {
		// Element name without a namespace prefix.
		super("ComplexType");
	}

	/**
	 * Creates a new SDMODataComplexType object.
	 * 
	 * @param xmlMapIds
	 *            document tree model of this document
	 * @param xmlTextMap
	 *            text content of this document
	 */
	public SDMODataComplexType(int[] xmlMapIds, String[] xmlTextMap) {
		super(xmlMapIds, xmlTextMap);
	}

	/**
	 * Creates a new SDMODataComplexType object.
	 * 
	 * @param document
	 *            parser document to wrap with this Java API instance
	 */
	public SDMODataComplexType(SDMParserDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return getAttribute("Name");
	}

	@Override
	public List<ISDMODataProperty> getProperties() {
		// Each Property element is wrapped as it is. Unlike the entity type, no complex types are
		// expanded here.
		List<ISDMODataProperty> propertiesData = new ArrayList<ISDMODataProperty>();
		SDMODataProperty property;
		List<ISDMParserDocument> propertyElements = getDocuments("Property");
		for (ISDMParserDocument propertyElement : propertyElements) {
			property = new SDMODataProperty((SDMParserDocument) propertyElement);
			propertiesData.add(property);
		}
		return propertiesData;
	}

}
