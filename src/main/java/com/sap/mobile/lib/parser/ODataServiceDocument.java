/*
 * Wraps an OData service document that comes either from a parsed XML tree or from a JSON object
 * whose EntitySets array lists collection names, with isJson choosing which source
 * getAllCollections reads. In XML mode, workspaces and collections are found under the prefix
 * mapped to the Atom publishing namespace, and each one receives the base URL from the xml:base
 * attribute, which also anchors the $metadata schema URL. The document holds a linked schema and a
 * per-collection map of open search descriptions. It has two persistence forms, text through write
 * and read and Java externalization through writeExternal and readExternal, and each appends this
 * class's state after the parent's in a fixed order its reader must follow.
 */
package com.sap.mobile.lib.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a parsed OData service document.
 */
@Deprecated
public class ODataServiceDocument extends ParserDocument implements IODataServiceDocument, Externalizable {

  /** The associated schema document. */
  public IODataSchema schema;

  /**
   * Set by the JSON constructor or restored by readExternal; when true, getAllCollections reads
   * gwServiceDocument instead of the XML tree.
   */
  public boolean isJson;
  /**
   * The JSON source; the XML constructors leave it null.
   */
  public JsonObject gwServiceDocument;

  /**
   * Map containing associations from a collection id to a corresponding open search description.
   */
  public Map<String, IODataOpenSearchDescription> openSearchDescriptions;

  /**
   * Constructor.
   */
  public ODataServiceDocument() {
    super("service");
  }

  /**
   * Builds the JSON form, setting only the JSON object and the flag that routes collection lookups
   * to it.
   */
  public ODataServiceDocument(JsonObject gwServiceDocument) {
    this.gwServiceDocument = gwServiceDocument;
    this.isJson = true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getAllCollections()
   */
  @Override
  public List<IODataCollection> getAllCollections() {
    ArrayList<IODataCollection> collections = new ArrayList<IODataCollection>();
    if (isJson) {
      // Expects an EntitySets array of strings; each string becomes a collection built from its
      // name alone, without a base URL.
      JsonArray entitySets = gwServiceDocument.get("EntitySets").getAsJsonArray();
      for (int i = 0; i < entitySets.size(); i++)
        collections.add(new ODataCollection(entitySets.get(i).getAsString()));
    } else {
      String namespace = prefixMapping.get("http://www.w3.org/2007/app");
      String workspaceTag = namespace + ":workspace";
      String collectionTag = namespace + ":collection";

      // Finds only collections nested inside workspaces; the base URL is read once and shared by
      // every collection.
      List<IParserDocument> collectionDocuments = getDocuments(workspaceTag, collectionTag);
      String baseUrl = getBaseUrl();

      for (IParserDocument d : collectionDocuments) {
        ODataCollection collection = new ODataCollection((ParserDocument) d);
        collection.setBaseUrl(baseUrl);
        collections.add(collection);
      }
    }
    return collections;
  }

  /* (non-Javadoc)
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getBaseUrl()
   */
  @Override
  public String getBaseUrl() {
    return getAttribute("xml:base");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getEtag()
   */
  @Override
  public String getEtag() {
    return getAttribute("m:etag");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getLanguage()
   */
  @Override
  public String getLanguage() {
    return getAttribute("xml:lang");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getOpenSearchDescription(java.lang.String)
   */
  @Override
  public IODataOpenSearchDescription getOpenSearchDescription(String collectionId) {
    if (collectionId == null)
      throw new IllegalArgumentException("Argument 'collectionId' must not be null");

    // The map is created lazily, so a document without any descriptions answers null here.
    if (openSearchDescriptions == null)
      return null;
    return openSearchDescriptions.get(collectionId);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getSchema()
   */
  @Override
  public IODataSchema getSchema() {
    return schema;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getSchemaUrl()
   */
  @Override
  public String getSchemaUrl() {
    // Derives the schema URL by resolving the relative $metadata against the xml:base value.
    return resolveUrl(getBaseUrl(), "$metadata");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#getWorkspaces()
   */
  @Override
  public List<IODataWorkspace> getWorkspaces() {
    String namespace = prefixMapping.get("http://www.w3.org/2007/app");
    String workspaceTag = namespace + ":workspace";

    // Each workspace gets the same base URL as the collections, read once before the loop.
    List<IParserDocument> workspaceDocuments = getDocuments(workspaceTag);

    ArrayList<IODataWorkspace> workspaces = new ArrayList<IODataWorkspace>();
    String baseUrl = getBaseUrl();

    for (IParserDocument d : workspaceDocuments) {
      ODataWorkspace workspace = new ODataWorkspace((ParserDocument) d);
      workspace.setBaseUrl(baseUrl);
      workspaces.add(workspace);
    }
    return workspaces;
  }

  @Override
  public void read(BufferedReader reader) throws PersistenceException {
    super.read(reader);
    // Text layout after the parent's part: one character whose code is the entry count, then for
    // each entry a collection id line, an implementation class name line and that description's
    // own data.
    BoundedBufferedReader bbreader = new BoundedBufferedReader(reader);

    try {
      // When the count is not positive the map stays null, matching what write emits for a null
      // map.
      int numberOfOpenSearch = bbreader.read();
      if (numberOfOpenSearch > 0) {
        openSearchDescriptions = new HashMap<String, IODataOpenSearchDescription>();
        for (int i = 0; i < numberOfOpenSearch; i++) {
          String collectionId = bbreader.readLine();
          // Each description is rebuilt reflectively from its stored class name, so that class
          // needs an accessible no-argument constructor.
          Class<?> clazz = Class.forName(bbreader.readLine());
          IODataOpenSearchDescription osd = (IODataOpenSearchDescription) clazz.newInstance();
          osd.read(bbreader);
          openSearchDescriptions.put(collectionId, osd);
        }
      }
    } catch (Exception e) {
      // Any failure in this section, including reflection and cast errors, is wrapped in one
      // PersistenceException.
      throw new PersistenceException(254008,
          "Reading Open Search Sescriptions for ODataServiceDcoument failed", e);
    }
  }

  @Override
  public void readExternal(ObjectInput input) throws IOException, java.lang.ClassNotFoundException {
    // Fields are read in exactly the order writeExternal writes them: schema, flag, description
    // map, JSON object.
    super.readExternal(input);
    this.schema = (IODataSchema) input.readObject();
    this.isJson = input.readBoolean();
    this.openSearchDescriptions = (Map<String, IODataOpenSearchDescription>) input.readObject();
    this.gwServiceDocument = (JsonObject) input.readObject();
  }

  @Override
  public void setOpenSearchDescription(String collectionId, IODataOpenSearchDescription osd) {
    // The description is checked before the id; both must be non-null, and a repeated id replaces
    // the earlier description.
    if (osd == null)
      throw new IllegalArgumentException("Argument 'openSearchDescription' must not be null");
    if (collectionId == null)
      throw new IllegalArgumentException("Argument 'collectionId' must not be null");

    if (openSearchDescriptions == null)
      openSearchDescriptions = new HashMap<String, IODataOpenSearchDescription>();
    openSearchDescriptions.put(collectionId, osd);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.IODataServiceDocument#setSchema(com.sap.mobile.lib.parser.IODataSchema)
   */
  @Override
  public void setSchema(IODataSchema schema) {
    this.schema = schema;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.mobile.lib.parser.ParserDocument#write(java.io.BufferedWriter)
   */
  @Override
  public void write(BufferedWriter writer) throws PersistenceException {
    super.write(writer);

    try {
      // Writer.write(int) emits the count as a single character, which read later recovers with a
      // single read call.
      if (openSearchDescriptions == null)
        writer.write(0);
      else {
        writer.write(openSearchDescriptions.size());

        for (Map.Entry<String, IODataOpenSearchDescription> entry : openSearchDescriptions.entrySet()) {
          // The id and class name each end with a newline so that readLine on the reading side
          // splits them correctly.
          writer.write(entry.getKey());
          writer.newLine();
          IODataOpenSearchDescription osd = entry.getValue();
          writer.write(osd.getClass().getName());
          writer.newLine();
          // Each description writes its own data right after its class name line, where read hands
          // the same reader to a new instance.
          osd.write(writer);
        }
      }
    }
    catch (IOException e) {
      throw new PersistenceException(e);
    }
  }

  @Override
  public void writeExternal(ObjectOutput output) throws IOException {
    super.writeExternal(output);
    output.writeObject(schema);
    output.writeBoolean(this.isJson);
    output.writeObject(openSearchDescriptions);
    // The JSON object comes last; readExternal reads it in that final position.
    output.writeObject(this.gwServiceDocument);
    output.flush();
  }

  /**
   * Constructor.
   * 
   * @param elements
   *          The XML event stream on which this document is based.
   * @param values
   *          The strings that have been referenced within <code>elements</code>.
   */
  public ODataServiceDocument(int[] elements, java.lang.String[] values) {
    super(elements, values);
  }

  /**
   * Constructor to link this document to another document.
   * 
   * @param document
   *          The other document.
   */
  public ODataServiceDocument(ParserDocument document) {
    super(document);
  }
}
