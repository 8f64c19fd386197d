package com.sap.mobile.lib.sdmparser;

/**
 * The Class SDMODataNavigationProperty.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SDMODataNavigationProperty extends SDMParserDocument implements ISDMODataNavigationProperty {

    /**
     * Instantiates a new sDMO data navigation property.
     */
    public SDMODataNavigationProperty() {
        // The default element name is the plain, unprefixed "NavigationProperty", so no namespace
        // lookup is done.
        super("NavigationProperty"); //$NON-NLS-1$
    }

    /**
     * Instantiates a new sDMO data navigation property.
     * 
     * @param namespaceIds
     *            the namespace ids
     * @param namespaces
     *            the namespaces
     */
    public SDMODataNavigationProperty(int[] namespaceIds, String[] namespaces) {
        super(namespaceIds, namespaces);
    }

    /**
     * Instantiates a new sDMO data navigation property.
     * 
     * @param other
     *            the other
     */
    public SDMODataNavigationProperty(SDMParserDocument other) {
        super(other);
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataNavigationProperty#getFromRole() */
    @Override
    public String getFromRole() {
        // FromRole, Relationship and ToRole are returned as raw attribute text. No lookup against
        // the association happens here, and an absent attribute passes through as getAttribute
        // returns it.
        return getAttribute("FromRole");
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataNavigationProperty#getName() */
    @Override
    public String getName() {
        return getAttribute("Name");
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataNavigationProperty#getRelationship() */
    @Override
    public String getRelationship() {
        return getAttribute("Relationship");
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataNavigationProperty#getToRole() */
    @Override
    public String getToRole() {
        return getAttribute("ToRole");
    }
}
