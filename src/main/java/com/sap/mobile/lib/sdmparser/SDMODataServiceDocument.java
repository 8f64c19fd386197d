package com.sap.mobile.lib.sdmparser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Obtain all relevant information about any collection of an OData service from the service document which could either be a regular
 * OData service document or an open-search-description document describing a collection.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class SDMODataServiceDocument extends SDMParserDocument implements ISDMODataServiceDocument {

	/***************
	 * Member attributes
	 ***************/

	public Map<String, ISDMODataOpenSearchDescription> openSearchDescriptions;

	public ISDMODataSchema schema;
	
	
	/****************************
	 * gw service document fields
	 *****************************/
	
	/**
	 * the gateway json service json document
	 */
	public JsonObject gwServiceDocument;
	
	/**
	 * flag indicating if the document is a json document
	 */
	public boolean isJson;
	

	/***************
	 * Constructors
	 ***************/

	/**
	 * Default constructor.
	 */
	public SDMODataServiceDocument() {
		// Passes "service" as the element name of this document, where the SDMParserDocument
		// constructor takes one.
		super("service");
	}

	public SDMODataServiceDocument(int[] generations, String[] identifiers) {
		super(generations, identifiers);
	}

	public SDMODataServiceDocument(SDMParserDocument document) {
		super(document);
	}
	
	/**
	 * A document built this way holds only the JSON object. getAllCollections branches on isJson,
	 * while the XML attribute accessors such as getBaseUrl read no JSON.
	 */
	public SDMODataServiceDocument(JsonObject gwServiceDocument) {
		this.gwServiceDocument = gwServiceDocument;
		this.isJson = true;
	}

	/***************
	 * Public Methods
	 ***************/

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ISDMODataCollection> getAllCollections() {
		String appPrefix;
		
		// initialize result
		ArrayList<ISDMODataCollection> collections = new ArrayList<ISDMODataCollection>();
		
		if(this.isJson){
			// The JSON must contain an "EntitySets" array. Gson returns null for a missing key, so
			// the dereference would fail.
			JsonArray entitySetsArray = this.gwServiceDocument.get("EntitySets").getAsJsonArray();
			for (int i = 0; i < entitySetsArray.size(); i++) {
				// Each array element is treated as a string holding a collection name. No base URL
				// is set on these collections.
				collections.add((ISDMODataCollection) new SDMODataCollection(entitySetsArray.get(i).getAsString()));
			}
		}else{
			appPrefix = SDMParserDocument.prefixMapping.get("http://www.w3.org/2007/app");
			
			// obtain all workspace XML elements from document
			List<ISDMParserDocument> xmlCollections = getDocuments(appPrefix + ":workspace",
					appPrefix + ":collection");
			// obtain base URL
			String baseUrl = this.getBaseUrl();

			// create and add a collection object for any collection in the XML document
			Iterator<ISDMParserDocument> it = xmlCollections.iterator();
			// Every collection gets the base URL of this service document.
			while (it.hasNext()) {
				SDMODataCollection collection = new SDMODataCollection((SDMParserDocument) it.next());
				collection.setBaseUrl(baseUrl);
				collections.add(collection);
			}
		}
		// return result
		return collections;
	}

	/**
	 * Retrieve the base URL as defined by the xml:base attribute of the OData service document.
	 *
	 * @return The base URL as defined by the parsed OData service document or open search description.
	 */
	@Override
	public String getBaseUrl() {
		return this.getAttribute("xml:base");
	}

	/**
	 * Retrieve the ETag as defined by the m:etag attribute of the OData service document or open search description.
	 *
	 * @return The ETag as defined by the parsed OData service document or open search description.
	 */
	@Override
	public String getEtag() {
		return this.getAttribute("m:etag");
	}

	@Override
	public String getLanguage() {
		return this.getAttribute("xml:lang");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ISDMODataOpenSearchDescription getOpenSearchDescription(String collectionId) {
		// argument checks
		if (collectionId == null)
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");

		// return open search description for collection
		if (openSearchDescriptions == null)
			return null;
		return openSearchDescriptions.get(collectionId);
	}

	@Override
	public ISDMODataSchema getSchema() {
		return schema;
	}

	@Override
	public String getSchemaUrl() {
		// The schema URL is the "$metadata" resource resolved against this document's xml:base.
		return resolveUrl(getBaseUrl(), "$metadata");
	}

	/**
	 * Retrieve all workspace elements from the parsed OData service document.
	 *
	 * @return List containing all workspace elements in the OData service document. This list can have zero up to any number of elements.
	 */
	@Override
	public List<ISDMODataWorkspace> getWorkspaces() {
		String appPrefix = SDMParserDocument.prefixMapping.get("http://www.w3.org/2007/app");

		// obtain all (direct) workspace XML elements from document
		List<ISDMParserDocument> xmlWorkspaces = getDocuments(appPrefix + ":workspace");

		// initialize result
		ArrayList<ISDMODataWorkspace> workspaces = new ArrayList<ISDMODataWorkspace>();
		// obtain base URL
		String baseUrl = this.getBaseUrl();
		// create and add a workspace object for any workspace in the XML document
		Iterator<ISDMParserDocument> it = xmlWorkspaces.iterator();
		while (it.hasNext()) {
			// create SDM object for workspace
			SDMODataWorkspace workspace = new SDMODataWorkspace((SDMParserDocument) it.next());
			// set base URL defined by enclosing service document
			workspace.setBaseUrl(baseUrl);
			// add workspace object to result
			workspaces.add(workspace);
		}

		// return result
		return workspaces;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void read(BufferedReader reader) throws SDMPersistenceException {
		// The base document data is read first, because write puts it before the open search
		// descriptions.
		super.read(reader);
		BoundedBufferedReader br = new BoundedBufferedReader(reader);

		try {
			// The count is a single character written by writer.write(int), not a text line. read
			// returns -1 at end of stream.
			int openSearchDescriptionNum = br.read();
			// A count of 0 or -1 leaves openSearchDescriptions as it was, which is null on a fresh
			// instance.
			if (openSearchDescriptionNum > 0) {
				openSearchDescriptions = new HashMap<String, ISDMODataOpenSearchDescription>();
				for (int i = 0; i < openSearchDescriptionNum; i++) {
					String collectionId = br.readLine();
					// For each entry the layout is the collection id line, then the implementing
					// class name line, then that object's own data.
					String oClassName = br.readLine();
					@SuppressWarnings("unchecked")
					Class<ISDMODataOpenSearchDescription> osdClass = (Class<ISDMODataOpenSearchDescription>) Class
					.forName(oClassName);
					// The named class must have a public no-argument constructor.
					ISDMODataOpenSearchDescription openSearchDescription = osdClass.newInstance();
					openSearchDescription.read(br);
					openSearchDescriptions.put(collectionId, openSearchDescription);
				}
			}
		} catch (Exception e) {
			// Any failure, including an unknown class or a wrong type, is reported as
			// SDMPersistenceException 254008.
			throw new SDMPersistenceException(254008, "Reading Open Search Sescriptions for SDMODataServiceDcoument failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOpenSearchDescription(String collectionId, ISDMODataOpenSearchDescription openSearchDescription) {
		// argument checks
		if (openSearchDescription == null)
			throw new IllegalArgumentException("Argument 'openSearchDescription' must not be null");
		if (collectionId == null)
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");

		// set open search description for collection
		if (openSearchDescriptions == null)
			openSearchDescriptions = new HashMap<String, ISDMODataOpenSearchDescription>();
		openSearchDescriptions.put(collectionId, openSearchDescription);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSchema(ISDMODataSchema schema) {
		this.schema = schema;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(BufferedWriter writer) throws SDMPersistenceException {
		super.write(writer);
		try {
			// A null map is stored as count 0, which read treats as no descriptions.
			if (openSearchDescriptions == null) {
				writer.write(0);
				return;
			} else {
				// The map size is stored as one character, the same unit read consumes with
				// br.read().
				writer.write(openSearchDescriptions.size());
			}
			Iterator<Map.Entry<String, ISDMODataOpenSearchDescription>> it = openSearchDescriptions.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, ISDMODataOpenSearchDescription> entry = it.next();
				// Keys are stored one per line, so a collection id containing a line break would
				// throw read out of step.
				writer.write(entry.getKey());
				writer.newLine();
				ISDMODataOpenSearchDescription openSearchDescription = entry.getValue();
				// The runtime class name is stored so read can recreate the same implementation
				// with Class.forName.
				writer.write(openSearchDescription.getClass().getName());
				writer.newLine();
				openSearchDescription.write(writer);
			}
		} catch (IOException e) {
			throw new SDMPersistenceException(e);
		}
	}

}
