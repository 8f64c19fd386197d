package com.sap.mobile.lib.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a workspace in an Atom service document which contains
 * collections.
 * 
 */
@Deprecated
public class ODataWorkspace extends ParserDocument implements IODataWorkspace {

    public String baseUrl;

    public ODataWorkspace() {
        // Names are built from the prefix registered for the namespace, so they match the prefixed
        // names ParserHandler produces while parsing.
        super(prefixMapping.get("http://www.w3.org/2007/app") + ":" + "workspace");
    }

    public ODataWorkspace(int[] aRoute, String[] aValues) {
        super(aRoute, aValues);
    }

    /** copy constructor */
    public ODataWorkspace(ParserDocument aDoc) {
        super(aDoc);
    }

    /**
     * Returns all collections of the workspace.
     * 
     * @return collections of the workspace
     * @see IODataWorkspace#getCollections()
     */
    public List<IODataCollection> getCollections() {
        String lName = prefixMapping.get("http://www.w3.org/2007/app") + ":" + "collection";
        List<IParserDocument> lDocs = getDocuments(lName);
        List<IODataCollection> lUrls = new ArrayList<IODataCollection>();
        for (IParserDocument lDoc : lDocs) {
            // Each collection is a new wrapper given the current base URL. Changing baseUrl later
            // does not reach collections already returned.
            ODataCollection lUrl = new ODataCollection((ParserDocument) lDoc);
            lUrl.setBaseUrl(baseUrl);
            lUrls.add(lUrl);
        }
        return lUrls;
    }

    /**
     * Returns a string, that describes, how the data is organized or what kind
     * of data the collection contains.
     * 
     * @return the semantics
     * @see IODataWorkspace#getSemantics()
     */
    public String getSemantics() {
        // The attribute key must match how ParserHandler.resolveAttributeName names prefixed
        // attributes.
        String lName = prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "semantics";
        String lValue = getAttribute(lName);
        return lValue;
    }

    /**
     * Returns a human-consumable title for the workspace.
     * 
     * @return the human-consumable title
     * @see IODataWorkspace#getTitle()
     */
    public String getTitle() {
        String lName = prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "title";
        String lValue = getValue(lName);
        return lValue;
    }

    public void setBaseUrl(String aBaseUrl) {
        this.baseUrl = aBaseUrl;
    }

}
