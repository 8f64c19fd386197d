package com.sap.mobile.lib.sdmparser;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an Atom Publishing Protocol service document workspace element.
 */
@Deprecated
public class SDMODataWorkspace extends SDMParserDocument implements ISDMODataWorkspace {

	/**
	 * base URL of the containing service document
	 */
	public String baseUrl;

	/**
	 * Creates an empty document.
	 */
	public SDMODataWorkspace() {
		// The name uses whatever prefix is registered for the Atom Publishing Protocol namespace,
		// so it matches element names produced during parsing.
		super(SDMParserDocument.prefixMapping.get("http://www.w3.org/2007/app") + ":" + "workspace");
	}

	/**
	 * create SDMODataWorkspace instance with route ID array and values array
	 * 
	 * @param routes
	 *          The route IDs to be included in new document.
	 * @param values
	 *          The values to be included in new document. Note that each value may represent multiple route items, but only
	 *          one value for each value route.
	 */
	public SDMODataWorkspace(int[] routes, String[] values) {
		super(routes, values);
	}

	/**
	 * Returns all contained collection elements.
	 * 
	 * @return The collection elements contained in this workspace; the list is empty if none is defined. Never null.
	 */
	public List<ISDMODataCollection> getCollections() {
		// Same prefix lookup as the constructor. The list is empty, never null, when no collection
		// element exists.
		List<ISDMParserDocument> parent = this.getDocuments(SDMParserDocument.prefixMapping.get("http://www.w3.org/2007/app") + ":" + "collection");
		List<ISDMODataCollection> children = new ArrayList<ISDMODataCollection>();

		SDMODataCollection child;
		ISDMODataCollection tempResult;
		for (ISDMParserDocument currentParent : parent) {
			child = new SDMODataCollection((SDMParserDocument) currentParent);
			// Each collection gets this workspace's base URL so its relative URLs resolve against
			// the same service document.
			child.setBaseUrl(this.baseUrl);

			tempResult = child;
			children.add(tempResult);
		}
		return children;
	}

	/**
	 * Returns the contained workspace element semantics.
	 * 
	 * @return The value of the semantics attribute of this workspace element.
	 */
	public  String getSemantics() {
		return this.getAttribute(SDMParserDocument.prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "semantics");
	}

	/**
	 * Returns the title of this workspace element.
	 */
	public String getTitle() {
		return this.getValue(SDMParserDocument.prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "title");
	}
  
	/**
	 * @param baseUrl
	 *          The baseUrl to set.
	 */
	public void setBaseUrl(String baseUrl) {
		// Only collections created by later getCollections calls see the new value. Collections
		// already returned keep theirs.
		this.baseUrl = baseUrl;
	}

	public SDMODataWorkspace(SDMParserDocument document) {
		super(document);
	}

}
