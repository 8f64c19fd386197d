package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Container for OData property data.
 * 
 * @deprecated should not be used for new development.
 */
@Deprecated
public class ODataProperty extends ParserDocument implements IODataProperty {

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it breaks reading
	 * them back.
	 */
	public static final long serialVersionUID = 2788236361666405931L;

	public ODataProperty(int[] namespaces, String[] prefixes) {
        super(namespaces, prefixes);
    }

    public ODataProperty(ParserDocument document) {
        super(document);
    }
    
    public ODataProperty() {
        // The element is named "Property", the same name the child lookups below search for, so
        // instances built here can be found again as children.
        super("Property");
    }
	
	/**
	 * Orders by ascending detail display order; a null right-hand argument puts the left one first
	 * and a null left one puts it last, so nulls go to the end. Unset or non-numeric orders count
	 * as 0.
	 */
	public class DetailDisplayOrderComparator implements
			Comparator<IODataProperty> {

		@Override
		public int compare(IODataProperty lhs, IODataProperty rhs) {
			if (rhs == null) {
				return -1;
			}
			if (lhs == null) {
				return +1;
			}
			return (lhs.getDetailDisplayOrder() - rhs.getDetailDisplayOrder());
		}
	}

	/**
	 * Same rules as DetailDisplayOrderComparator, keyed on getListDisplayOrder.
	 */
	public class ListDisplayOrderComparator implements
			Comparator<IODataProperty> {

		@Override
		public int compare(IODataProperty lhs, IODataProperty rhs) {
			if (rhs == null) {
				return -1;
			}
			if (lhs == null) {
				return +1;
			}
			return (lhs.getListDisplayOrder() - rhs.getListDisplayOrder());
		}
	}

	/**
	 * Gets sub-properties of the current property.
	 * 
	 * @return the list of sub-properties. If no sub-properties were found, returns
	 *         empty list.
	 */
	@Override
	public List<IODataProperty> getChildPropertiesData() {
		List<IParserDocument> properties = getDocuments("Property");
		List<IODataProperty> result = new ArrayList<IODataProperty>();
		for (IParserDocument oneProperty : properties) {
			// Each child is wrapped in a new ODataProperty; the cast requires every child document
			// to be a ParserDocument.
			ODataProperty childProperty = new ODataProperty((ParserDocument) oneProperty);
			result.add(childProperty);
		}
		return result;
	}

	@Override
	public List<IODataProperty> getChildPropertiesDataWithAttribute(
			String attributeName, String attributeValue) {
		// Matching is case-sensitive by default.
		return getChildPropertiesDataWithAttribute(attributeName,
				attributeValue, false);
	}

	@Override
	public List<IODataProperty> getChildPropertiesDataWithAttribute(
			String attributeName, String attributeValue, boolean ignoreCase) {
		if (attributeName == null) {
			throw new IllegalArgumentException(
					"Argument 'attributeName' must not be null.");
		}
		if (attributeValue == null) {
			throw new IllegalArgumentException(
					"Argument 'attributeValue' must not be null.");
		}

		// Only children named "Property" are searched; ignoreCase is passed through to the
		// attribute match.
		List<IParserDocument> properties = getDocumentsWithAttribute(
				attributeName, attributeValue, ignoreCase,
				new String[] { "Property" });
		List<IODataProperty> result = new ArrayList<IODataProperty>();
		for (IParserDocument oneProperty : properties) {
			ODataProperty childProperty = new ODataProperty((ParserDocument) oneProperty);
			result.add(childProperty);
		}
		return result;
	}
	
	/**
	 * Gets sub-property of the current complex property by name.
	 * 
	 * @param propertyName
	 *            name of the property to be found
	 * @return property found <b>null</b> otherwise
	 */
	@Override
	public IODataProperty getChildPropertyData(String propertyName) {
		if (propertyName == null) {
			throw new IllegalArgumentException(
					"Argument 'propertyName' must not be null.");
		}
		List<IParserDocument> properties = getDocumentsWithAttribute(
				"Name", propertyName,
				new String[] { "Property" });
		if ((properties == null) || (properties.isEmpty())) {
			return null;
		}
		// When several children share the name, only the first is returned.
		IODataProperty result = new ODataProperty((ParserDocument) properties.get(0));
		return result;
	}

	/**
	 * Gets the collation sequence to use for comparisons for this property
	 * value.
	 * 
	 * @return the code specifying the value, OR <b>null</b> if not set
	 */
	@Override
	public String getCollation() {
		return getAttribute("Collation");
	}

	/**
	 * Gets the default value to use for this property on create if no value has
	 * been specified.
	 * 
	 * @return the value of default, OR <b>null</b> if not set
	 */
	@Override
	public String getDefaultValue() {
		return getAttribute("DefaultValue");
	}

	/**
	 * Gets the order in which this property is displayed on the detail screen.
	 * 
	 * @return the order, or 0 if not set
	 */
	@Override
	public int getDetailDisplayOrder() {
		// The attribute key is the prefix mapped to the GenericPlayer namespace plus
		// ":display-order". A missing attribute makes parseInt throw, as does a non-numeric one,
		// and both give 0.
		try {
			Integer value = Integer
					.parseInt(getAttribute(prefixMapping
							.get("http://www.sap.com/Protocols/SAPData/GenericPlayer")
							+ ":"
							+ "display-order"));
			return value.intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Gets the label to display in forms and lists.
	 * 
	 * @return the label, OR <b>null</b> if not set
	 */
	@Override
	public String getLabel() {
		return getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "label");
		
	}

	/**
	 * Gets the order in which this property is displayed on the list screen.
	 * 
	 * @return the order, or 0 if not set
	 */
	@Override
	public int getListDisplayOrder() {
		// Unset or non-numeric values give 0, as in getDetailDisplayOrder.
		try {
			Integer value = Integer
					.parseInt(getAttribute(prefixMapping
							.get("http://www.sap.com/Protocols/SAPData/GenericPlayer")
							+ ":"
							+ "display-order"));
			return value.intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Gets the maximum length of the string value of this property.
	 * 
	 * 
	 * @return the maximum allowed length for the string value of this property,
	 *         OR 0 if not set
	 * 
	 */
	@Override
	public int getMaxLength() {
		// A missing or non-numeric MaxLength gives 0, so 0 also means "not set".
		try {
			Integer value = Integer
					.parseInt(getAttribute("MaxLength"));
			return value.intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Gets the name of this OData property.
	 * 
	 * @return the name, or <b>null</b> if not set
	 */
	@Override
	public String getName() {
		return getAttribute("Name");
	}

	/**
	 * Gets numeric properties (maximum digits for exact numeric types).
	 * 
	 * @return the maximum number of digits, OR <b>null</b> if not set
	 */
	@Override
	public String getPrecision() {
		return (getAttribute("Precision"));
	}

	/**
	 * Gets numeric properties (scale of property for exact numeric types)
	 * 
	 * @return the scale, OR <b>null</b> if not set
	 */
	@Override
	public String getScale() {
		return (getAttribute("Scale"));
	}

	/**
	 * Gets the semantic type.
	 * 
	 * @return the type, or <b>null</b> if not set
	 */
	@Override
	public String getSemantics() {
		return getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "semantics");
	}

	/**
	 * Gets the datatype of this property.
	 * 
	 * @return the type, OR <b>null</b> if not set
	 */
	@Override
	public String getType() {
		return (getAttribute("Type"));
	}

@Override
public String getValue(){
	return super.getValue();
}
	/**
	 * Gets if the property size is fixed.
	 * 
	 * @return <b>true</b> if the property is fixed size, <b>false</b> otherwise
	 */
	@Override
	public boolean hasFixedLength() {
		// Only a case-insensitive "true" counts; a missing attribute gives false.
		return (Boolean.TRUE.toString().equalsIgnoreCase(getAttribute("FixedLength")));
	}

	/**
	 * Gets if this is a complex property.
	 * 
	 * @return <b>true</b> if it is complex property 'false' otherwise
	 * 
	 */
	@Override
	public boolean isComplex() {		
		// Type must be set, because uppercasing a null attribute throws. Locale.ENGLISH keeps the
		// uppercasing independent of the device locale, so "Edm.String" becomes "EDM.STRING" and
		// counts as simple.
		String type = (getAttribute("Type")).toUpperCase(Locale.ENGLISH);
		// Types of the EDM namespace are simple
		if (type.startsWith("EDM.")) {
			return false;
		}
		try {
			// Any name not in EDMSIMPLETYPES makes valueOf throw, and that is how a name such as
			// "MyNs.Address" is classed as complex.
			EDMSIMPLETYPES.valueOf(type);
		} catch (IllegalArgumentException eiae) {
			// Not a simple type, so it is a complex type
			return true;
		}
		// Simple property cannot be complex property.
		return false;
	}

	/**
	 * Gets if 'creatable' is not set or set to true.
	 * 
	 * @return <b>true</b> if it is creatable 'false' otherwise
	 * 
	 */
	@Override
	public boolean isCreatable() {
		// Defaults to true; only an explicit "false" in any case turns it off. The other SAP flags
		// below follow the same rule.
		return !(Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "creatable")));
	}

	/**
	 * Gets if deletable is not set or set to true.
	 * 
	 * @return <b>true</b> if it is deletable 'false' otherwise
	 * 
	 */
	@Override
	public boolean isDeletable() {
		return !(Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "deletable")));
	}

	/**
	 * Gets if filterable is not set or set to true.
	 * 
	 * @return <b>true</b> if it is filterable 'false' otherwise
	 * 
	 */
	@Override
	public boolean isFilterable() {
		return !(Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "filterable")));
	}

	/**
	 * Gets if nullable is not set or set to 'true'.
	 * 
	 * @return <b>true</b> if it is nullable 'false' otherwise
	 * 
	 */
	@Override
	public boolean isNullable() {
		// Unlike the flags above, Nullable is read as an unqualified attribute, not from the
		// SAPData namespace.
		return !(Boolean.FALSE.toString().equalsIgnoreCase(getAttribute("Nullable")));
	}

	/**
	 * Gets if searchable is not set or set to 'true'.
	 * 
	 * @return <b>true</b> if it is searchable 'false' otherwise
	 * 
	 */
	@Override
	public boolean isSearchable() {
		return !(Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "searchable")));
	}

	/**
	 * Gets if Unicode string values are allowed.
	 * 
	 * @return <b>true</b> if set 'false' otherwise
	 * 
	 */
	@Override
	public boolean isUnicode() {
		// Defaults to false, unlike the flags that default to true.
		return (Boolean.TRUE.toString().equalsIgnoreCase(getAttribute("Unicode")));
	}

	/**
	 * Gets if updatable is not set or set to 'true'.
	 * 
	 * @return <b>true</b> if set 'false' otherwise
	 * 
	 */
	@Override
	public boolean isUpdatable() {
		return !(Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping
				.get("http://www.sap.com/Protocols/SAPData")
				+ ":"
				+ "updatable")));
	}

	/**
	 * Puts child property into this OData property.
	 * 
	 * @param childComplexProperty
	 *            the child property to put
	 */
	@Override
	public void putChildPropertyData(IODataProperty childComplexProperty) {
		putDocument(childComplexProperty);
	}

	@Override
	public void setValue(String value) {
		// A null value is ignored, so the previous value is kept and cannot be cleared this way.
		if (null == value) return;
		super.putValue(value);
	}
}
