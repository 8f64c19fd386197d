package com.sap.mobile.lib.sdmparser;

/**
 * The Class SDMODataParameter.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SDMODataParameter extends SDMParserDocument implements ISDMODataParameter {

    /** The Constant serialVersionUID. */
    public static final long serialVersionUID = 5243137282858654707L;

    /**
     * Instantiates a new sDMO data parameter.
     */
    public SDMODataParameter() {
        // The default element name "Parameter" matches the name that function imports and links
        // search for.
        super("Parameter");
    }

    /**
     * Instantiates a new sDMO data parameter.
     * 
     * @param namespaceIds
     *            the namespace ids
     * @param namespaces
     *            the namespaces
     */
    public SDMODataParameter(int[] namespaceIds, String[] namespaces) {
        super(namespaceIds, namespaces);
    }

    /**
     * Instantiates a new sDMO data parameter.
     * 
     * @param other
     *            the other
     */
    public SDMODataParameter(SDMParserDocument other) {
        super(other);
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataParameter#getMode() */
    @Override
    public String getMode() {
        // Mode is returned as raw text. Callers compare it case-sensitively with "In" and "Out",
        // so a parameter with no Mode counts as both input and output.
        return getAttribute("Mode"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataParameter#getName() */
    @Override
    public String getName() {
        return getAttribute("Name"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataParameter#getType() */
    @Override
    public String getType() {
        return getAttribute("Type"); //$NON-NLS-1$
    }

}
