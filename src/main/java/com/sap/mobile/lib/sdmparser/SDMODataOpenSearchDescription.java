package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class SDMODataOpenSearchDescription.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SDMODataOpenSearchDescription extends SDMParserDocument implements ISDMODataOpenSearchDescription {

    /** The Constant serialVersionUID. */
    public static final long serialVersionUID = 1L;

    /** The base url. */
    public String            baseUrl;

    /**
     * Instantiates a new sDMO data open search description.
     */
    public SDMODataOpenSearchDescription() {
        super("OpenSearchDescription");
    }

    /**
     * Instantiates a new sDMO data open search description.
     * 
     * @param prefixed
     *            the prefixed
     * @param uris
     *            the uris
     */
    public SDMODataOpenSearchDescription(int[] prefixed, String[] uris) {
        super(prefixed, uris);
    }

    /**
     * Instantiates a new sDMO data open search description.
     * 
     * @param doc
     *            the doc
     */
    public SDMODataOpenSearchDescription(SDMParserDocument doc) {
        super(doc);
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataOpenSearchDescription#getDescription() */
    @Override
    public String getDescription() {
        // Description and ShortName are read as child element text, not as attributes.
        return getValue("Description");
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataOpenSearchDescription#getShortName() */
    @Override
    public String getShortName() {
        return getValue("ShortName");
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataOpenSearchDescription#getUrls() */
    @Override
    public List<ISDMODataURL> getUrls() {
        // Each call builds new URL wrappers. Every wrapper receives this description's baseUrl as
        // it is at call time, so set the base URL before calling.
        List<ISDMParserDocument> nodes = this.getDocuments("Url");
        List<ISDMODataURL> result = new ArrayList<ISDMODataURL>();

        for (ISDMParserDocument node : nodes) {
            SDMODataURL url = new SDMODataURL((SDMParserDocument) node);
            url.setBaseUrl(baseUrl);
            result.add(url);
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.SDMParserDocument#read(java.io.BufferedReader) */
    @Override
    public void read(BufferedReader in) throws SDMPersistenceException {
        // The base URL is stored as a single line after the superclass data. It must stay in step
        // with write().
        super.read(in);

        BoundedBufferedReader bufReader = new BoundedBufferedReader(in);

        String line;
        try {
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
     * @see com.sap.mobile.lib.sdmparser.SDMParserDocument#write(java.io.BufferedWriter) */
    @Override
    public void write(BufferedWriter out) throws SDMPersistenceException {
        // The order of steps must mirror read(). A null baseUrl throws NullPointerException from
        // write.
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
