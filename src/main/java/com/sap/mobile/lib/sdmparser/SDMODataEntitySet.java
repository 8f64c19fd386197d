package com.sap.mobile.lib.sdmparser;

/**
 * Data container for Odata service meta data objects of entity set.<br>
 * 
 * The XML document model of a entity set is represented by an "EntitySet" element.<br>
 */
@Deprecated
public class SDMODataEntitySet extends SDMParserDocument implements ISDMODataEntitySet {

	public static final long serialVersionUID = 8650200159751271381L;

	/**
	 * Creates a new SDMODataEntitySet object.
	 */
	public SDMODataEntitySet() {
		super("EntitySet");
	}

	/**
	 * Creates a new SDMODataEntitySet object.
	 * 
	 * @param xmlMapIds
	 *            document tree model of this document
	 * @param xmlTextMap
	 *            text content of this document
	 */
	public SDMODataEntitySet(int[] xmlMapIds, String[] xmlTextMap) {
		super(xmlMapIds, xmlTextMap);
	}

	/**
	 * Creates a new SDMODataEntitySet object.
	 * 
	 * @param document
	 *            parser document to wrap with this Java API instance
	 */
	public SDMODataEntitySet(SDMParserDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return getAttribute("Name");
	}

	@Override
	public boolean isCreatable() {
		// A flag is true unless its attribute equals "false", ignoring case. A missing attribute
		// also counts as true.
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "creatable")) ? false : true;
	}

	@Override
	public boolean isDeletable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "deletable")) ? false : true;
	}

	@Override
	public boolean isSearchable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "searchable")) ? false : true;
	}

	/**
	 * Same rule, but applied to any attribute name the caller gives. A null name is rejected.
	 */
	@Override
	public boolean isSearchable(String searchAttributeName) {
		if (searchAttributeName == null) {
			throw new IllegalArgumentException("Argument 'searchAttributeName' must not be null.");
		}
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(searchAttributeName)) ? false : true;
	}

	@Override
	public boolean isUpdatable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "updatable")) ? false : true;
	}
}
