package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SDMODataCollection is a complex type data structure.<br>
 *
 * The XML document model of a collection is represented by a "collection" element of the Atom Publishing Protocol namespace.
 *
 */
@Deprecated
public class SDMODataCollection extends SDMParserDocument implements ISDMODataCollection {

	public static final long serialVersionUID = -8196002621053814850L;

	/**
	 * Base URL used to resolve this collection's href and the links it hands out. write stores it
	 * as one extra line after the document, and read takes it back.
	 */
	public String baseUrl;
	
	public String collectionName;
	/**
	 * Only the name-only constructor sets this. getHref then returns collectionName instead of the
	 * href attribute.
	 */
	public boolean isJson;

	/**
	 * Creates a new SDMODataCollection object.
	 */
	public SDMODataCollection() {
		super(prefixMapping.get("http://www.w3.org/2007/app") + ":" + "collection");
	}
        
	/**
	 * For JSON use: no element name is passed to the superclass, and getHref answers from
	 * collectionName.
	 */
	public SDMODataCollection(String collectionName) {
            this.collectionName = collectionName;
            this.isJson = true;
        }

	/**
	 * Creates a new SDMODataCollection object.
	 *
	 * @param xmlMapIds
	 *     document tree model of this document
	 * @param xmlTextMap
	 *     text content of this document
	 */
	public SDMODataCollection(int[] xmlMapIds, String[] xmlTextMap) {
		super(xmlMapIds, xmlTextMap);
	}

	/**
	 * Creates a new SDMODataCollection object.
	 *
	 * @param document
	 *            parser document to wrap with this Java API instance
	 */
	public SDMODataCollection(SDMParserDocument document) {
		super(document);
	}

	@Override
	public int getDisplayOrder() {
		// A missing or non-numeric display-order gives 0, since any exception is caught. For
		// example "3" gives 3 and "abc" gives 0.
		int displayOrder;
		try {
			displayOrder = Integer.parseInt(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData/GenericPlayer") + ":" + "display-order"));
		} catch (Exception exception) {
			displayOrder = 0;
		}
		return displayOrder;
	}

	@Override
        public String getHref() {
            if (isJson) {
                return collectionName;
            } else {
                return getAttribute("href");
            }
	}

	@Override
	public List<ISDMODataIcon> getIcons() {
		List<ISDMODataIcon> icons = new ArrayList<ISDMODataIcon>();
		List<ISDMParserDocument> elementIcons = getDocuments(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "icon");
		for(ISDMParserDocument elementIcon : elementIcons) {
			SDMODataIcon icon = new SDMODataIcon((SDMParserDocument) elementIcon);
			icons.add(icon);
		}

		return icons;
	}

	@Override
	public String getId() {
		// A relative href is returned unchanged.
		String href = getAttribute("href");
		String id = href;
		// absolute URLs are reduced to their last path segment
		if (href.contains("://")) {
			// An absolute href ending in "/Items" yields "Items". If the slash is the last
			// character, the whole href is kept, so the id is never empty.
			int posSlash = href.lastIndexOf('/');
			if ((posSlash > -1) && (posSlash < href.length() - 1)) {
				id = href.substring(posSlash + 1);
			}
		}
		return id;
	}

	@Override
	public List<ISDMODataLink> getLinks() {
		List<ISDMODataLink> links = new ArrayList<ISDMODataLink>();
		List<ISDMParserDocument> elementatoms = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "link");
		for(ISDMParserDocument elementatom : elementatoms) {
			SDMODataLink atom = new SDMODataLink((SDMParserDocument) elementatom);
			atom.setBaseUrl(baseUrl);
			links.add(atom);
		}

		return links;
	}

	@Override
	public String getMemberTitle() {
		return getValue(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "member-title");
	}

	@Override
	public ISDMODataLink getSearchLink() {
		ISDMODataLink searchLink = null;
		List<ISDMParserDocument> links = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "link");
		// Only the first link whose rel is exactly "search" is returned, with the base URL
		// applied. Returns null if there is none.
		for (ISDMParserDocument link : links) {
			SDMODataLink sdmoDatalink = new SDMODataLink((SDMParserDocument) link);
			String rel = sdmoDatalink.getRel();
			if (rel != null && "search".equals(rel)) {
				sdmoDatalink.setBaseUrl(baseUrl);
				searchLink = sdmoDatalink;
				break;
			}
		}
		return searchLink;
	}

	@Override
	public String getSemantics() {
		return getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "semantics");
	}

	@Override
	public ISDMODataLink getSubscriptionLink() {
		ISDMODataLink subscriptionLink = null;
		List<ISDMParserDocument> collectionLinks = getDocuments(prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "link");
		for (ISDMParserDocument collectionLink : collectionLinks) {
			SDMODataLink sdmoDatalink = new SDMODataLink((SDMParserDocument) collectionLink);
			String rel = sdmoDatalink.getRel();
			// The first link whose rel ends with "rel#subscribe" wins. Returns null if none
			// matches.
			if ((rel != null) && (rel.endsWith("rel#subscribe"))) {
				sdmoDatalink.setBaseUrl(baseUrl);
				subscriptionLink = sdmoDatalink;
				break;
			}
		}
		return subscriptionLink;
	}

	@Override
	public String getTitle() {
		return getValue(prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "title");
	}

	/**
	 * Returns the URL of this Collection based on the document base URL stored in this instance and the Collection elements href-attribute.
	 *
	 * @return URL of this data collection
	 */
	@Override
	public String getUrl() {
		// Goes through getHref, so a JSON collection resolves its collectionName against baseUrl.
		return resolveUrl(baseUrl, getHref());
	}

	@Override
	public boolean isCreatable() {
		// Capabilities default to true. Only the value "false", in any letter case, turns them
		// off. A missing attribute or any other value reads as true.
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "creatable")) ? false : true;
	}

	@Override
	public boolean isDeletable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "deletable")) ? false : true;
	}

	@Override
	public boolean isFilterable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "filterable")) ? false : true;
	}

	@Override
	public boolean isSearchable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "searchable")) ? false : true;
	}

	@Override
	public boolean isUpdatable() {
		return Boolean.FALSE.toString().equalsIgnoreCase(getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "updatable")) ? false : true;
	}

	/**
	 * Reads and calls super method to read this SDMODataCollection.
	 * Adds to this implementation the reading of the base Url of this SDMODataCollection.
	 *
	 * @param bufferedReader
	 *     reader connected to this document
	 * @exception SDMPersistenceException
	 *     if reading fails
	 */
	@Override
	public void read(BufferedReader bufferedReader) throws SDMPersistenceException {
		// Must mirror write: the superclass content comes first, then exactly one line holding the
		// base URL. Changing the order breaks reading of stored collections.
		super.read(bufferedReader);
		// read an additional line with this document's base URL
		BoundedBufferedReader reader = new BoundedBufferedReader(bufferedReader);
		try {
			baseUrl = reader.readLine();
		} catch (IOException exception) {
			throw new SDMPersistenceException(exception);
		}
	}

	/**
	 * Sets the base URL.
	 *
	 * @param baseUrl
	 *     base URL used to resolve the URLs of this collection
	 */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Sets the mandatory attributes of an entity set as attributes on this data collection element.
	 * @param entitySet
	 *     entity set whose attributes are copied
	 */
	@Override
	public void setEntitySet(ISDMODataEntitySet entitySet) {
		// Each flag is stored as "true" or "false", which the is* getters of this class read back.
		if (entitySet == null) {
			throw new IllegalArgumentException("Argument 'entitySet' must not be null");
		}
		putAttribute(Boolean.toString(entitySet.isSearchable()), prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "searchable");
		putAttribute(Boolean.toString(entitySet.isDeletable()), prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "deletable");
		putAttribute(Boolean.toString(entitySet.isUpdatable()), prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "updatable");
		putAttribute(Boolean.toString(entitySet.isCreatable()), prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "creatable");
	}

	/**
	 * Writes this SDMODataCollection as a string to the given writer.
	 *
	 * @param bufferedWriter
	 *     writer this document is attached to
	 * @exception SDMPersistenceException
	 *     if writing fails
	 */
	@Override
	public void write(BufferedWriter bufferedWriter) throws SDMPersistenceException {
		// Order must match read: the document first, then the base URL on its own line.
		super.write(bufferedWriter);
		// write an additional line with this document's base URL
		try {
			bufferedWriter.write(baseUrl);
			bufferedWriter.newLine();
		} catch (IOException exception) {
			throw new SDMPersistenceException(exception);
		}
	}
}
