/*
 * Wraps a parsed Atom link element and adds three fields the parsed node does not hold: baseUrl
 * for resolving href, plus targetCollectionId and schema. Both targetCollectionId and schema are
 * handed to every inline entry it returns. getUrl resolves href against baseUrl, and
 * getUrlWithParameters appends only the declared input parameters as a query string. Inline
 * entries and parameters are rebuilt as new wrapper objects on each call. write stores the
 * superclass data followed by baseUrl as one line, and read consumes them in that same order.
 */
package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class SDMODataLink.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SDMODataLink extends SDMParserDocument implements ISDMODataLink {

    /** The Constant serialVersionUID. */
    public static final long serialVersionUID = -6630272059964503635L;

    /** The str target collection id. */
    public String            targetCollectionId;

    /** The schema handed on to inline entries. */
    public ISDMODataSchema   schema;

    /** The base url. */
    public String            baseUrl;

    /**
     * Instantiates a new sDMO data link.
     */
    public SDMODataLink() {
        // The default element name is the prefix that prefixMapping holds for the Atom namespace,
        // joined to "link" by a colon.
        super(prefixMapping.get("http://www.w3.org/2005/Atom") + ":" + "link");
    }

    /**
     * Instantiates a new sDMO data link.
     * 
     * @param namespaceIds
     *            the namespace ids
     * @param namespaces
     *            the namespaces
     */
    public SDMODataLink(int[] namespaceIds, String[] namespaces) {
        super(namespaceIds, namespaces);
    }

    /**
     * Instantiates a new sDMO data link.
     * 
     * @param other
     *            the other
     */
    public SDMODataLink(SDMParserDocument other) {
        super(other);
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getHref() */
    @Override
    public String getHref() {
        return getAttribute("href"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getInlineEntries() */
    @Override
    public List<ISDMODataEntry> getInlineEntries() {
        // Qualified names are formed from the prefixes returned for the metadata and Atom
        // namespaces, for example "m:inline" when the metadata prefix is m.
        String pfxMetadata = getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
        String pfxAtom = getPrefix("http://www.w3.org/2005/Atom");

        ISDMParserDocument document = this.getDocument(pfxMetadata + ":" + "inline"); //$NON-NLS-1$ //$NON-NLS-2$

        List<ISDMODataEntry> entries = new ArrayList<ISDMODataEntry>();

        // Without an inline element the result is an empty list, never null.
        if (document == null)
            return entries;

        // <feed> and <entry> can be children of <m:inline>
        ISDMParserDocument feed = document.getDocument(pfxAtom + ":" + "feed"); //$NON-NLS-1$ //$NON-NLS-2$

        // If a feed child exists, entries are taken from it. Otherwise they are taken directly
        // from the inline element, which covers a single inline entry. Only one of the two places
        // is searched.
        List<ISDMParserDocument> entryNodes;
        if (feed != null) {
            entryNodes = feed.getDocuments(pfxAtom + ":" + "entry"); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            entryNodes = document.getDocuments(pfxAtom + ":" + "entry"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        for (ISDMParserDocument entryNode : entryNodes) {
            SDMODataEntry entry = new SDMODataEntry((SDMParserDocument) entryNode);
            // Each entry receives this link's schema and targetCollectionId as they stand at call
            // time. Setting them after this call does not reach entries that were already
            // returned.
            entry.setSchema(this.schema);
            entry.setCollectionId(this.targetCollectionId);
            entries.add(entry);
        }

        return entries;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getInputParameterNames() */
    @Override
    public List<String> getInputParameterNames() {
        // Keeps parameters whose Mode is not exactly "Out", so "InOut" and parameters with no Mode
        // count as input. This list also decides which names getUrlWithParameters appends.
        List<ISDMParserDocument> nodes = getDocuments("ParameterSet", "Parameter"); //$NON-NLS-1$ //$NON-NLS-2$
        List<String> result = new ArrayList<String>();

        for (ISDMParserDocument node : nodes) {
            SDMODataParameter parameter = new SDMODataParameter((SDMParserDocument) node);
            if ("Out".equals(parameter.getMode())) //$NON-NLS-1$
                continue;

            result.add(parameter.getName());
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getOutputParameterNames() */
    @Override
    public List<String> getOutputParameterNames() {
        List<ISDMParserDocument> nodes = getDocuments("ParameterSet", "Parameter"); //$NON-NLS-1$ //$NON-NLS-2$
        List<String> result = new ArrayList<String>();

        for (ISDMParserDocument node : nodes) {
            SDMODataParameter parameter = new SDMODataParameter((SDMParserDocument) node);
            // Only Mode "In" is excluded, so "InOut" parameters and parameters without a Mode
            // appear in both name lists.
            if ("In".equals(parameter.getMode())) //$NON-NLS-1$
                continue;

            result.add(parameter.getName());
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getParameters() */
    @Override
    public List<ISDMODataParameter> getParameters() {
        List<ISDMParserDocument> nodes = getDocuments("ParameterSet", "Parameter"); //$NON-NLS-1$ //$NON-NLS-2$
        List<ISDMODataParameter> result = new ArrayList<ISDMODataParameter>();

        for (ISDMParserDocument node : nodes) {
            result.add(new SDMODataParameter((SDMParserDocument) node));
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getRel() */
    @Override
    public String getRel() {
        return getAttribute("rel"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getSchema() */
    @Override
    public ISDMODataSchema getSchema() {
        return this.schema;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getSemantics() */
    @Override
    public String getSemantics() {
        // The qualified name is the prefix mapped to the SAP data namespace plus ":semantics".
        return getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "semantics"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getTargetCollectionId() */
    @Override
    public String getTargetCollectionId() {
        return targetCollectionId;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getTitle() */
    @Override
    public String getTitle() {
        return getAttribute("title"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getUrl() */
    @Override
    public String getUrl() {
        String href = getHref();
        // The href attribute is combined with baseUrl by resolveUrl. getUrlWithParameters builds
        // on this result and returns null when it is null.
        String url = resolveUrl(baseUrl, href);
        return url;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#getUrlWithParameters(java.util.Map) */
    @Override
    public String getUrlWithParameters(Map<String, String> parameters) {
        String url = getUrl();
        // A null URL returns before the parameters are checked, so a null map is rejected only
        // when a URL exists.
        if (url == null)
            return null;

        if (parameters == null)
            throw new IllegalArgumentException("Argument 'parameter' must not be null");

        // Are there already other url parameters?
        int c = (url.indexOf('?') > -1) ? '&' : '?';

        for (String pName : getInputParameterNames()) {
            String pVal = parameters.get(pName);
            if (pVal == null)
                continue;

            // c is held as an int, so it must be cast back to char. Without the cast, string
            // concatenation would append its numeric code instead of the separator.
            url = url + (char) c + URLEncoder.encode(pName) + '=' + URLEncoder.encode(pVal);
            if (c == '?')
                c = '&';
        }

        return url;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.SDMParserDocument#read(java.io.BufferedReader) */
    @Override
    public void read(BufferedReader in) throws SDMPersistenceException {
        // The superclass data is read first and the base URL follows as exactly one line, matching
        // the order in write.
        super.read(in);

        BoundedBufferedReader bufReader = new BoundedBufferedReader(in);

        String line;
        try {
            // The line after the superclass data becomes the base URL. I/O failures are rethrown
            // as SDMPersistenceException.
            line = bufReader.readLine();
            baseUrl = line;
        } catch (IOException e) {
            throw new SDMPersistenceException(e);
        }
    }

    /**
     * The base url.
     * 
     * @param baseUrl
     *            the new base url
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#setSchema(com.sap.mobile.lib.sdmparser.ISDMODataSchema) */
    @Override
    public void setSchema(ISDMODataSchema schema) {
        this.schema = schema;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataLink#setTargetCollectionId(java.lang.String) */
    @Override
    public void setTargetCollectionId(String targetCollectionId) {
        this.targetCollectionId = targetCollectionId;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.SDMParserDocument#write(java.io.BufferedWriter) */
    @Override
    public void write(BufferedWriter out) throws SDMPersistenceException {
        // The base URL is written as one line after the superclass data, where read expects to
        // find it.
        super.write(out);

        BufferedWriter bufWriter = out;

        try {
            bufWriter.write(baseUrl);
            bufWriter.newLine();
        } catch (IOException e) {
            throw new SDMPersistenceException(e);
        }
    }

}
