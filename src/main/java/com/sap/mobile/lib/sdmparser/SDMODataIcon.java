package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The Class SDMODataIcon.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SDMODataIcon extends SDMParserDocument implements ISDMODataIcon {

    /** The base url. */
    public String baseUrl;

    /**
     * Instantiates a new sDMO data icon.
     */
    public SDMODataIcon() {
        super("icon");
    }

    /**
     * Instantiates a new sDMO data icon.
     * 
     * @param namespaceIds
     *            the namespace ids
     * @param namespaces
     *            the namespaces
     */
    public SDMODataIcon(int[] namespaceIds, String[] namespaces) {
        super(namespaceIds, namespaces);
    }

    /**
     * Instantiates a new sDMO data icon.
     * 
     * @param other
     *            the other
     */
    public SDMODataIcon(SDMParserDocument other) {
        super(other);
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataIcon#getHeight() */
    @Override
    public int getHeight() {
        // Any failure, including a missing attribute, yields 0. A result of 0 therefore cannot
        // tell an absent height from an explicit zero.
        int result = 0;
        try {
            result = Integer.parseInt(getAttribute("height")); //$NON-NLS-1$
        } catch (Exception e) {
            // missing or invalid attribute yields 0
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataIcon#getUrl() */
    @Override
    public String getUrl() {
        // The href comes from the element's text rather than an attribute, and it is resolved
        // against baseUrl.
        String href = getValue();
        String url = resolveUrl(baseUrl, href);
        return url;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataIcon#getWidth() */
    @Override
    public int getWidth() {
        // As with height, a missing or non-numeric width yields 0.
        int result = 0;
        try {
            result = Integer.parseInt(getAttribute("width")); //$NON-NLS-1$
        } catch (Exception e) {
            // missing or invalid attribute yields 0
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.SDMParserDocument#read(java.io.BufferedReader) */
    @Override
    public void read(BufferedReader in) throws SDMPersistenceException {
        // The base URL follows the superclass data as exactly one line. It must stay in step with
        // write(). Both read through one bounded reader, which reads ahead.
        BoundedBufferedReader bufReader = new BoundedBufferedReader(in);
        super.read(bufReader);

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
        // This must mirror read(): superclass data first, then the base URL line. A null baseUrl
        // is written as an empty line, which resolves like null.
        super.write(out);

        BufferedWriter bufWriter = out;

        try {
            bufWriter.write(baseUrl == null ? "" : baseUrl);
            bufWriter.newLine();
        } catch (IOException e) {
            throw new SDMPersistenceException(e);
        }
    }
}
