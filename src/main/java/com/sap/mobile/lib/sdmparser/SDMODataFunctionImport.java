/*
 * Wraps a parsed FunctionImport metadata element and reads its attributes and Parameter children
 * on demand, plus one extra field, baseUrl, that the parsed node does not hold. getExecutionUrl
 * combines baseUrl with the Name attribute and appends URL-encoded query parameters.
 * getReturnTypeEnum sorts the ReturnType and EntitySet attributes into feed, entry, simple or
 * complex results. The parameter getters wrap each Parameter child in a new SDMODataParameter on
 * every call. write stores the superclass data followed by baseUrl as one line, and read must
 * consume them in that same order.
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
import java.util.Locale;
import java.util.Map;

/**
 * The Class SDMODataFunctionImport.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SDMODataFunctionImport extends SDMParserDocument implements ISDMODataFunctionImport {

    /** The Constant serialVersionUID. */
    public static final long serialVersionUID  = -1620887895768635265L;

    /** The base url. */
    public String            baseUrl;

    /**
     * Instantiates a new sDMO data function import.
     */
    public SDMODataFunctionImport() {
        super("FunctionImport");
    }

    /**
     * Instantiates a new sDMO data function import.
     * 
     * @param namespaceIds
     *            the namespace ids
     * @param namespaces
     *            the namespaces
     */
    public SDMODataFunctionImport(int[] namespaceIds, String[] namespaces) {
        super(namespaceIds, namespaces);
    }

    /**
     * Instantiates a new sDMO data function import.
     * 
     * @param other
     *            the other
     */
    public SDMODataFunctionImport(SDMParserDocument other) {
        super(other);
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getActionFor() */
    @Override
    public String getActionFor() {
        // The qualified name is built from the prefix that prefixMapping holds for the SAP data
        // namespace, so a prefix "sap" gives "sap:action-for".
        return getAttribute(prefixMapping.get("http://www.sap.com/Protocols/SAPData") + ":" + "action-for"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getCollectionId() */
    @Override
    public String getCollectionId() {
        // Returns the same EntitySet attribute as getEntitySet.
        return getAttribute("EntitySet"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getEntitySet() */
    @Override
    public String getEntitySet() {
        return getAttribute("EntitySet"); //$NON-NLS-1$
    }

    /**
     * Gets the execution url.
     * 
     * @param parameters
     *            the parameters
     * @return the execution url
     */
    @Override
    public String getExecutionUrl(Map<String, String> parameters) {
        // Each entry becomes "&key=value", in the map's iteration order. The leading '&' is turned
        // into '?' below when the resolved URL has no query yet.
        StringBuffer sbParams = new StringBuffer();

        for (Map.Entry<String, String> e : parameters.entrySet()) {
            String key = e.getKey();

            // A null key drops the entry entirely, while a null value is sent as empty, so
            // {a=null} gives "&a=".
            if (key == null)
                continue;

            String value = e.getValue();
            if (value == null)
                value = ""; //$NON-NLS-1$

            sbParams.append('&');
            sbParams.append(URLEncoder.encode(key));
            sbParams.append('=');
            sbParams.append(URLEncoder.encode(value));
        }

        // Parameters are appended to the URL that resolveUrl builds from baseUrl and the Name
        // attribute.
        String url = resolveUrl(baseUrl, getName());

        if (!url.contains("?")) { //$NON-NLS-1$
            if (sbParams.length() > 0)
                sbParams.setCharAt(0, '?');
        }

        url = url + sbParams.toString();

        return url;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getHTTPMethod() */
    @Override
    public String getHTTPMethod() {
        // Reads HttpMethod under the prefix that is mapped to the data services metadata
        // namespace.
        return getAttribute(prefixMapping.get("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata") + ":" + "HttpMethod"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getInputParameterNames() */
    @Override
    public List<String> getInputParameterNames() {
        // Keeps each Parameter whose Mode is not exactly "Out", so "InOut" and a missing Mode both
        // count as input. Names come back in the order getDocuments returns the nodes.
        List<ISDMParserDocument> nodes = getDocuments("Parameter"); //$NON-NLS-1$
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
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getName() */
    @Override
    public String getName() {
        return getAttribute("Name"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getOutputParameterNames() */
    @Override
    public List<String> getOutputParameterNames() {
        List<ISDMParserDocument> nodes = getDocuments("Parameter"); //$NON-NLS-1$
        List<String> result = new ArrayList<String>();

        for (ISDMParserDocument node : nodes) {
            SDMODataParameter parameter = new SDMODataParameter((SDMParserDocument) node);
            // Only Mode "In" is skipped here, so "InOut" parameters and parameters without a Mode
            // appear in both name lists.
            if ("In".equals(parameter.getMode())) //$NON-NLS-1$
                continue;

            result.add(parameter.getName());
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getParameters() */
    @Override
    public List<ISDMODataParameter> getParameters() {
        List<ISDMParserDocument> nodes = getDocuments("Parameter"); //$NON-NLS-1$
        List<ISDMODataParameter> result = new ArrayList<ISDMODataParameter>();

        for (ISDMParserDocument node : nodes) {
            result.add(new SDMODataParameter((SDMParserDocument) node));
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getReturnType() */
    @Override
    public String getReturnType() {
        return getAttribute("ReturnType"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport#getReturnTypeEnum() */
    @Override
    public ISDMODataFunctionImport.RETURNTYPE_ENUM getReturnTypeEnum() {
        // With an EntitySet, the case-sensitive prefix "Collection(" selects FEED and anything
        // else selects ENTRY, so "Collection(NS.Order)" gives RETURNTYPE_FEED.
        String rt = this.getReturnType();

        if ((this.getEntitySet() != null)) { // Entity Set return type
            if (rt.startsWith("Collection("))
            {
                return ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_FEED;
            } else {
                return ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_ENTRY;
            }
        } else // Simple return type
        {
            // Without an EntitySet the check is case-insensitive. The fixed English locale keeps
            // the upper-casing independent of the device locale.
            String upperReturnType = this.getReturnType().toUpperCase(Locale.ENGLISH);
            boolean isReturnCollection;
            isReturnCollection = upperReturnType.startsWith("COLLECTION(");
            if (isReturnCollection) {
                // Keeps the text between the first '(' and the first ')', so
                // "COLLECTION(EDM.STRING)" becomes "EDM.STRING" and yields
                // RETURNTYPE_SIMPLE_COLLECTION.
                upperReturnType = upperReturnType.substring(upperReturnType.indexOf("(") + 1, upperReturnType.indexOf(")")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (upperReturnType.startsWith("EDM.")) //$NON-NLS-1$
            {
                return isReturnCollection ? ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE_COLLECTION : ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE;
            }
            // A type without the "EDM." prefix counts as simple only if it equals an
            // EDMSIMPLETYPES constant name. Otherwise valueOf throws and the catch makes it
            // complex, so "Collection(NS.Address)" yields RETURNTYPE_COMPLEX_COLLECTION.
            try {
                ISDMParserDocument.EDMSIMPLETYPES.valueOf(upperReturnType);
                return isReturnCollection ? ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE_COLLECTION : ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE;
            } catch (Exception ex) {
                return isReturnCollection ? ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX_COLLECTION : ISDMODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.sap.mobile.lib.sdmparser.SDMParserDocument#read(java.io.BufferedReader) */
    @Override
    public void read(BufferedReader in) throws SDMPersistenceException {
        // The superclass data comes first and the base URL follows as exactly one line, matching
        // write. Changing either order would misread stored documents.
        super.read(in);

        BoundedBufferedReader bufReader = new BoundedBufferedReader(in);

        String line;
        try {
            // The next line after the superclass data is taken as the base URL. I/O failures are
            // wrapped in SDMPersistenceException, so callers deal with a single exception type.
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
        // The base URL goes out as one line after the superclass data, which is the position where
        // read expects it.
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
