package com.sap.mobile.lib.parser;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents an OData url to access an OData resource.
 * <p>
 * For a given OData url, the attributes <code>type</code> and
 * <code>template</code> may be used.
 */
@Deprecated
public class ODataURL extends ParserDocument implements IODataURL {

    public static final long serialVersionUID = -2546156721880780858L;
    public String baseUrl;

    public ODataURL() {
        super("Url");
    }

    public ODataURL(int[] aRoute, String[] aValues) {
        super(aRoute, aValues);
    }

    public ODataURL(ParserDocument aDoc) {
        super(aDoc);
    }

    /**
     * Returns the mandatory template parameters.
     * <p>
     * The template attribute of a <url> can contain mandatory template
     * parameters. This helper method parses the template and returns the list
     * of all such parameters in the order of occurrence.
     * 
     * @return parameters
     * @see IODataURL#getMandatoryTemplateParameters()
     */
    public List<String> getMandatoryTemplateParameters() {
        return getMandatoryTemplateParameters(getTemplate());
    }

    /**
     * Returns the optional template parameters.
     * <p>
     * The template attribute of a <url> can contain optional template
     * parameters. This helper method parses the template and returns the list
     * of all such parameters in the order of occurrence.
     * 
     * @return parameters
     * @see IODataURL#getOptionalTemplateParameters()
     */
    public List<String> getOptionalTemplateParameters() {
        return getOptionalTemplateParameters(getTemplate());
    }

    /**
     * Returns the template of the URL.
     * 
     * @return template
     * @see IODataURL#getTemplate()
     */
    public String getTemplate() {
        return getAttribute("template");
    }

    /**
     * Returns the list of template parameters.
     * <p>
     * The template attribute of a <code><url></code> can contain template
     * parameters. This helper method parses the template and returns the
     * names of all such parameters, without braces and '?', in the order of
     * occurrence.
     * 
     * @return parameters
     * @see IODataURL#getTemplateParameters()
     */
    public List<String> getTemplateParameters() {
        // Unlike the two overloads below, this returns bare names. A null template gives an empty
        // list.
        ArrayList<String> lParameters = new ArrayList<String>();
        String lTemplate = getTemplate();
        if (lTemplate == null) {
            return lParameters;
        }

        // The pattern allows one or more word characters between the braces, so "{a}", "{a?}"
        // and "{id}" match.
        Matcher lMatcher = Pattern.compile("\\{\\w+\\??\\}").matcher(lTemplate);
        for (boolean lFound = lMatcher.find(); lFound; lFound = lMatcher.find()) {
            char[] lChars = lMatcher.group().toCharArray();
            // This strips the braces and any '?'. "{a?}" has length 4 and offset 3, keeping one
            // character from index 1. "{id}" has length 4 and offset 2, keeping two.
            int lOffset = lChars[lChars.length - 2] == '?' ? 3 : 2;
            lParameters.add(new String(lChars, 1, lChars.length - lOffset));
        }

        return lParameters;
    }

    /**
     * Returns the type of the URL.
     * 
     * @return the type
     * @see IODataURL#getType()
     */
    public String getType() {
        return getAttribute("type");
    }

    /**
     * Returns the text representation of the URL value, resolved against the
     * base url.
     * 
     * @return URL value
     * @see IODataURL#getUrl()
     */
    public String getUrl() {
        String lUrl = getValue();
        // baseUrl is only set through setBaseUrl or read, so it is null on a freshly built
        // instance.
        return resolveUrl(baseUrl, lUrl);
    }

    /**
     * Replaces the template parameters with the URL encoded values of the
     * given map. Remaining optional parameters are removed; remaining
     * mandatory parameters cause an {@link IllegalArgumentException}.
     * 
     * @see IODataURL#getUrlFromTemplate(Map)
     */
    public String getUrlFromTemplate(Map<String, String> parameter) {
        String lTemplate = getTemplate();
        if (lTemplate == null) {
            // A URL without a template returns null before the map is checked. A null map is
            // therefore only rejected when a template exists.
            return null;
        }
        if (parameter == null) {
            throw new IllegalArgumentException("Argument 'parameter' must not be null");
        }

        for (Map.Entry<String, String> lEntry : parameter.entrySet()) {
            String lValue = lEntry.getValue();
            // Null values are skipped, so their placeholders stay in the template. Later they
            // count as missing if mandatory.
            if (lValue == null) {
                continue; // ignore
            }

            // The one-argument encode uses the platform default charset and turns spaces into '+'.
            lValue = URLEncoder.encode(lValue);
            // The same value fills both the mandatory and the optional form of the key.
            lTemplate = lTemplate.replace("{" + lEntry.getKey() + "}", lValue);
            lTemplate = lTemplate.replace("{" + lEntry.getKey() + "?}", lValue);
        }

        // This runs after substitution, so only placeholders left without a non-null value count.
        // Any remaining one aborts the call.
        List<?> lMandParameters = getMandatoryTemplateParameters(lTemplate);
        if (false == lMandParameters.isEmpty()) {
            throw new IllegalArgumentException(
                    "Mandatory parameters missing; Check mandatory parameters before using this method.");
        }

        Iterator<?> lIterator = getOptionalTemplateParameters(lTemplate).iterator();
        while (lIterator.hasNext()) {
            lTemplate = lTemplate.replace((String) lIterator.next(), "");
        }
        return lTemplate;
    }

    /**
     * Each entry is the match itself, braces included. Callers here only test the list for
     * emptiness.
     */
    public List<String> getMandatoryTemplateParameters(String aTemplate) {
        ArrayList<String> rParameters = new ArrayList<String>();
        if (aTemplate == null) {
            return rParameters;
        }

        Matcher lMatcher = Pattern.compile("\\{\\w+\\}").matcher(aTemplate);
        for (boolean lFound = lMatcher.find(); lFound; lFound = lMatcher.find()) {
            rParameters.add(lMatcher.group());
        }

        return rParameters;
    }

    /**
     * Each entry is the match as found, including the braces and the '?'.
     */
    public List<String> getOptionalTemplateParameters(String aTemplate) {
        ArrayList<String> rParameters = new ArrayList<String>();
        if (aTemplate == null) {
            return rParameters;
        }

        Matcher lMatcher = Pattern.compile("\\{\\w+\\?\\}").matcher(aTemplate);
        for (boolean lFound = lMatcher.find(); lFound; lFound = lMatcher.find()) {
            rParameters.add(lMatcher.group());
        }

        return rParameters;
    }

    public void read(BufferedReader aReader) throws PersistenceException {
        BoundedBufferedReader lReader = new BoundedBufferedReader(aReader);
        super.read(lReader);
        try {
            // The base URL is one extra line after the parent's data. read and write must keep the
            // same order.
            baseUrl = lReader.readLine();
        } catch (IOException e) {
            throw new PersistenceException(e);
        }
    }

    public void setBaseUrl(String aBaseUrl) {
        this.baseUrl = aBaseUrl;
    }

    /**
     * A baseUrl that is not set is written as an empty line, which resolves like null.
     */
    public void write(BufferedWriter aWriter) throws PersistenceException {
        super.write(aWriter);
        try {
            aWriter.write(baseUrl == null ? "" : baseUrl);
            aWriter.newLine();
        } catch (IOException e) {
            throw new PersistenceException(e);
        }
    }

}
