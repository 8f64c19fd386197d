/*
 * Wraps a parsed Property element of OData metadata and reads its facets through the inherited
 * attribute and child-document queries of SDMParserDocument. Annotation facets use a qualified
 * name built from the prefix that the shared static SDMParserDocument.prefixMapping holds for a
 * namespace URI, followed by a local name. Those facets therefore depend on that map being filled
 * before they are read. Child lookups wrap each matching parsed document in a new SDMODataProperty
 * through the copy constructor. Two inner comparators sort properties by their parsed display
 * order.
 */
package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implementation of {@link ISDMODataProperty}
 * 
 * 
 * 
 */
@Deprecated
public class SDMODataProperty extends SDMParserDocument implements ISDMODataProperty {

    public static final long serialVersionUID = 2788236361666405931L;

    /**
     * A comparator of two {@link ISDMODataProperty}-instances which compares their detail display order.
     * 
     * 
     */
    public class DetailDisplayOrderComparator implements Comparator<ISDMODataProperty> {

        /*
         * (non-Javadoc)
         * 
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(ISDMODataProperty property1, ISDMODataProperty property2) {
            // Nulls sort after non-null properties. If both arguments are null the result is -1,
            // because property2 is checked first.
            if (property2 == null)
                return -1;
            if (property1 == null)
                return 1;

            // Orders 3 and 5 give -2, so the first property sorts earlier. A missing or unparsable
            // order counts as 0.
            return property1.getDetailDisplayOrder() - property2.getDetailDisplayOrder();
        }
    }

    /**
     * A comparator of two {@link ISDMODataProperty}-instances which compares their list display order.
     * 
     * 
     */
    public class ListDisplayOrderComparator implements Comparator<ISDMODataProperty> {

        /*
         * (non-Javadoc)
         * 
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(ISDMODataProperty property1, ISDMODataProperty property2) {

            // Null handling matches the detail comparator, and two nulls again yield -1.
            if (property2 == null)
                return -1;
            if (property1 == null)
                return 1;

            // getListDisplayOrder reads the same display-order attribute as getDetailDisplayOrder,
            // so this comparator orders properties the same way as the detail comparator.
            return property1.getListDisplayOrder() - property2.getListDisplayOrder();
        }
    }

    /**
     * Default constructor.
     */
    public SDMODataProperty() {
        // The element name given here is the same "Property" name that the child queries below
        // search for.
        super("Property");
    }

    /**
     * Copy constructor.
     * 
     * @param other
     *            Is another {@link SDMParserDocument}-instance.
     */
    public SDMODataProperty(SDMParserDocument other) {
        // The child lookups below use this constructor to expose a generic parsed document through
        // the property API.
        super(other);
    }

    /**
     * Constructor to create child of this class.
     * 
     * @param inheritedNamespaceIds
     *            Namespace ids inherited from parent {@link ISDMParserDocument}.
     * @param inheritedNamespaceValues
     *            Namespace values inherited from parent {@link ISDMParserDocument}.
     */
    public SDMODataProperty(int[] inheritedNamespaceIds, String[] inheritedNamespaceValues) {
        // Hands the parent's parallel arrays of namespace ids and values to the base document.
        super(inheritedNamespaceIds, inheritedNamespaceValues);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getChildPropertiesData()
     */
    @Override
    public List<ISDMODataProperty> getChildPropertiesData() {

        // Only direct results named Property are wrapped. The cast below requires each returned
        // element to be an SDMParserDocument, or a ClassCastException follows.
        List<ISDMParserDocument> childPropertiesData = getDocuments("Property");
        List<ISDMODataProperty> result = new ArrayList<ISDMODataProperty>();

        for (ISDMParserDocument element : childPropertiesData) {
            result.add(new SDMODataProperty((SDMParserDocument) element));
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#
     * getChildPropertiesDataWithAttribute(java.lang.String, java.lang.String)
     */
    @Override
    public List<ISDMODataProperty> getChildPropertiesDataWithAttribute(String attributeName, String attributeValue) {

        // Delegates with substringMatch false, so attribute values must match exactly.
        return getChildPropertiesDataWithAttribute(attributeName, attributeValue, false);
    }

    /**
     * Is the implementation of the method defined by {@link ISDMODataProperty#getChildPropertiesDataWithAttribute(String, String, boolean)}
     * provided by {@link ISDMODataProperty}-interface implemented by the class.
     * 
     * 
     * @see ISDMODataProperty
     * 
     */
    @Override
    public List<ISDMODataProperty> getChildPropertiesDataWithAttribute(String attributeName, String attributeValue, boolean substringMatch) {

        // Both arguments are checked before any query runs, and a null fails with
        // IllegalArgumentException.
        if (attributeName == null) {
            throw new IllegalArgumentException("Argument 'attributeName' must not be null.");
        }

        if (attributeValue == null) {
            throw new IllegalArgumentException("Argument 'attributeValue' must not be null.");
        }

        // The search is limited to documents named Property, and substringMatch is passed through
        // unchanged.
        List<ISDMParserDocument> queryResult = getDocumentsWithAttribute(attributeName, attributeValue, substringMatch, new String[] { "Property" });
        List<ISDMODataProperty> childPropertiesData = new ArrayList<ISDMODataProperty>();

        for (ISDMParserDocument element : queryResult)
            childPropertiesData.add(new SDMODataProperty((SDMParserDocument) element));

        return childPropertiesData;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getChildPropertyData
     * (java.lang.String)
     */
    @Override
    public ISDMODataProperty getChildPropertyData(String propertyName) {
        if (propertyName == null) {
            throw new IllegalArgumentException("Argument 'propertyName' must not be null.");
        }

        // Looks up by the Name attribute using the overload that takes no substring flag.
        List<ISDMParserDocument> queryResult = getDocumentsWithAttribute("Name", propertyName, new String[] { "Property" });

        // No match gives null, not an exception, so callers must check the result. If several
        // children share the name, the first in query order wins.
        if (queryResult == null || queryResult.isEmpty())
            return null;

        // the first match is returned
        return new SDMODataProperty((SDMParserDocument) queryResult.get(0));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getCollation()
     */
    @Override
    public String getCollation() {
        return getAttribute("Collation");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getDefaultValue()
     */
    @Override
    public String getDefaultValue() {
        return getAttribute("DefaultValue");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getDetailDisplayOrder
     * ()
     */
    @Override
    public int getDetailDisplayOrder() {
        try {
            // With a registered prefix p, the qualified name is "p:display-order". Any failure
            // maps to 0: a missing attribute, a null passed to Integer.parseInt, or text such as
            // "abc". The value "12" gives 12.
            String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":" + "display-order";
            String detailDisplayOrder = getAttribute(fullAttributeName);
            return Integer.parseInt(detailDisplayOrder);
        } catch (Exception e) {
            // provide defaults in case of missing entries
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#getLabel()
     */
    @Override
    public String getLabel() {
        // Not wrapped in a try block. If the namespace has no registered prefix, string
        // concatenation turns the null into the name "null:label".
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "label";
        return getAttribute(fullAttributeName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getListDisplayOrder()
     */
    @Override
    public int getListDisplayOrder() {
        try {
            // Same attribute and same fallback to 0 as the detail order, so the two getters return
            // equal values.
            String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":" + "display-order";
            String listDisplayOrder = getAttribute(fullAttributeName);
            return Integer.parseInt(listDisplayOrder);
        } catch (Exception e) {
            // provide defaults in case of missing entries
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getMaxLength()
     */
    @Override
    public int getMaxLength() {
        try {
            // A missing value or non-numeric text such as "max" gives 0 rather than an exception,
            // so 0 cannot be told apart from an explicit "0".
            String val = getAttribute("MaxLength");
            return Integer.parseInt(val);
        } catch (Exception e) {
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#getName()
     */
    @Override
    public String getName() {
        return getAttribute("Name");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getPrecision()
     */
    @Override
    public String getPrecision() {
        return getAttribute("Precision");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#getScale()
     */
    @Override
    public String getScale() {
        return getAttribute("Scale");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getSemantics()
     */
    @Override
    public String getSemantics() {
        // Uses the same namespace prefix as label, with the local name "semantics".
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "semantics";
        return getAttribute(fullAttributeName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#getType()
     */
    @Override
    public String getType() {
        return getAttribute("Type");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#getValue()
     */
    @Override
    public String getValue() {
        return super.getValue();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#hasFixedLength()
     */
    @Override
    public boolean hasFixedLength() {
        // Only the text "true", in any letter case, gives true. An absent attribute gives false,
        // because equalsIgnoreCase(null) returns false.
        return Boolean.TRUE.toString().equalsIgnoreCase(getAttribute("FixedLength"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isComplex()
     */
    @Override
    public boolean isComplex() {
        // Upper-casing lets both "Edm.String" and "EDM.STRING" pass the prefix check below as
        // simple types.
        String propertyType = getAttribute("Type").toUpperCase();

        if (propertyType.startsWith("EDM.")) {
            return false;
        }

        // A type without the EDM. prefix is looked up among the EDMSIMPLETYPES constants. Any name
        // that is not a constant, such as a namespaced complex type, makes valueOf throw, and the
        // property is reported as complex.
        try {
            EDMSIMPLETYPES.valueOf(propertyType);
            return false;
        } catch (IllegalArgumentException iae) {
            return true;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isCreatable()
     */
    @Override
    public boolean isCreatable() {
        // The default is permissive: only the text "false" in any case gives false, so an absent
        // attribute means creatable.
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "creatable";
        return !Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(fullAttributeName));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isDeletable()
     */
    @Override
    public boolean isDeletable() {
        // Same rule as creatable: deletable unless the attribute says "false".
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "deletable";
        return !Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(fullAttributeName));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isFilterable()
     */
    @Override
    public boolean isFilterable() {
        // Filterable unless explicitly "false", so a missing annotation enables filtering.
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "filterable";
        return !Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(fullAttributeName));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isNullable()
     */
    @Override
    public boolean isNullable() {
        // Nullable uses an unqualified attribute name, and only "false" makes the property
        // non-nullable.
        return !Boolean.FALSE.toString().equalsIgnoreCase(getAttribute("Nullable"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isSearchable()
     */
    @Override
    public boolean isSearchable() {
        // Searchable unless the annotation is "false" in any case.
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "searchable";
        return !Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(fullAttributeName));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isUnicode()
     */
    @Override
    public boolean isUnicode() {
        // Opposite default to nullable: only an explicit "true" counts, and a missing attribute
        // gives false.
        return Boolean.TRUE.toString().equalsIgnoreCase(getAttribute("Unicode"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.mobile.lib.sdmparser.ISDMODataProperty#isUpdatable()
     */
    @Override
    public boolean isUpdatable() {
        String fullAttributeName = SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "updatable";
        // Updatable unless explicitly "false", the same rule as the other capability flags.
        return !Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(fullAttributeName));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.mobile.lib.sdmparser.ISDMODataProperty#
     * putChildPropertyData
     * (com.sap.mobile.lib.sdmparser.ISDMODataProperty)
     */
    @Override
    public void putChildPropertyData(ISDMODataProperty child) {
        // Adds the child through the base document with no null check or name check in this
        // method.
        putDocument(child);
    }

    /**
     * Stores the element's text value through the base putValue.
     */
    @Override
    public void setValue(String value) {

        // A null value is silently ignored and leaves any existing value in place instead of
        // clearing it.
        if (value == null)
            return;

        super.putValue(value);
    }
}
