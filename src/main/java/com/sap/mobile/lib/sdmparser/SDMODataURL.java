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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents a URL element.
 */
@Deprecated
public class SDMODataURL extends SDMParserDocument implements ISDMODataURL {

	public static final long serialVersionUID = -2546156721880780858L;

	/**
	 * base URL of the containing service document
	 */
	public String baseUrl;

	/**
	 * Creates an empty document
	 */
	public SDMODataURL() {
		// The element name for a URL document is "Url", with no namespace prefix.
		super("Url");
	}

	/**
	 * 
	 * create SDMODataURL instance with route ID array and values array
	 * 
	 * @param routes
	 *          The route IDs to be included in new document.
	 * @param values
	 *          The values to be included in new document. Note that each value may represent multiple route items, but only
	 *          one value for each value route.
	 */
	public SDMODataURL(int[] routes, String[] values) {
		super(routes, values);
	}

	/**
	 * Returns a list of the mandatory parameters in the given template string.
	 * 
	 * @param template
	 *          The template URL.
	 * @return List of mandatory parameter names. Each entry is a String containing the parameter name enclosed in curly
	 *         braces. The list is empty if the template is null.
	 */
	public List<String> getMandatoryTemplateParameters(String template) {
		List<String> result = new ArrayList<String>();
		if (template == null)
			return result;
		Pattern pattern = Pattern.compile("\\{\\w+\\}");
		Matcher match = pattern.matcher(template);
		// Matches are added in the order they appear in the template, so a parameter used twice is
		// listed twice.
		while (match.find())
			result.add(match.group());
		return result;
	}

	/**
	 * Returns a list of the optional parameters in the given template string.
	 * 
	 * @param template
	 *          The template URL.
	 * @return List of optional parameter names. Each entry is a String containing the parameter name enclosed in curly
	 *         braces. The list is empty if the template is null.
	 */
	public List<String> getOptionalTemplateParameters(String template) {
		List<String> result = new ArrayList<String>();
		if (template == null)
			return result;
		Pattern pattern = Pattern.compile("\\{\\w+\\?\\}");
		Matcher match = pattern.matcher(template);
		while (match.find())
			result.add(match.group());
		return result;
	}

	/**
	 * Returns a list of mandatory parameters in the template URL of this URL element.
	 * 
	 * @return List of mandatory parameter names. Each entry is a String containing the parameter name enclosed in curly
	 *         braces. Returns an empty list if the "template" attribute is not defined for this URL element or no
	 *         mandatory parameter exists.
	 */
	public List<String> getMandatoryTemplateParameters() {
		// A URL element without a "template" attribute gives an empty list here, not null.
		return getMandatoryTemplateParameters(this.getTemplate());
	}

	/**
	 * Returns a list of optional parameters in the template URL of this URL element.
	 * 
	 * @return List of optional parameter names. Each entry is a String containing the parameter name enclosed in curly
	 *         braces. Returns an empty list if the "template" attribute is not defined for this URL element or no
	 *         optional parameter exists.
	 */
	public List<String> getOptionalTemplateParameters() {
		return this.getOptionalTemplateParameters(this.getTemplate());
	}

	/**
	 * Returns the unresolved template URL (to be used with getURLFromTemplate) of this URL element.
	 * 
	 * @return URL to be used as a template. Can be null if this URL element has not defined a "template" attribute.
	 */
	public String getTemplate() {
		return this.getAttribute("template");
	}

	/**
	 * Returns a list of the parameters in the template URL of this URL element.
	 * 
	 * @return List of parameter names. Each entry is a String containing the parameter name (without 'curly'
	 *         braces). Returns an empty list if no template is defined or no parameter exists.
	 */
	public List<String> getTemplateParameters() {
		String template = this.getTemplate();

		List<String> result = new ArrayList<String>();
		if (template == null)
			return result;

		Pattern parameterRegExpPattern = Pattern.compile("\\{\\w+\\??\\}");

		Matcher match = parameterRegExpPattern.matcher(template);
		while (match.find()) {
			char[] parameter = match.group().toCharArray();

			// Do we have a '{parameter}'-case or '{parameter?}'-case ?
			int addLength = 2;
			if (parameter[parameter.length - 2] == '?') {
				addLength = 3;
			}

			result.add(new String(parameter, 1, parameter.length - addLength));
		}
		return result;
	}

	/**
	 * Returns the type of this URL element.
	 * 
	 * @return The value of the "type" attribute.
	 */
	public String getType() {
		return this.getAttribute("type");
	}

	/**
	 * Returns the URL contained in this element.
	 * 
	 * @return URL representation. Returns the resolved URL if a valid baseUrl is set or just the unresolved URL.
	 */
	public String getUrl() {
		return resolveUrl(this.baseUrl, this.getValue());
	}

	/**
	 * Sets the base URI of the containing data service document. The result of the method {@link #getUrl()} will be the
	 * given baseUrl resolved with the value of this element. The baseUrl may be null, in this case Url returns the
	 * unresolved URL.
	 * 
	 * @param baseUrl
	 */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Returns the template URL of this URL element with the given parameter values inserted.
	 * 
	 * @param parameter
	 *          The template parameter values to be inserted. Each key is the corresponding parameter name. Entries with
	 *          a null value are skipped.
	 * @return The URL with the given URL parameters inserted, or null if no template is defined.
	 * @throws IllegalArgumentException
	 *           When the parameter map is null or mandatory parameters are missing.
	 */
	public String getUrlFromTemplate(Map<String, String> parameter) {
		String template = this.getTemplate();
		if (template == null)
			return null;

		// The map is checked only after the template check, so an element without a template
		// returns null even for a null map.
		if (parameter == null)
			throw new IllegalArgumentException("Argument 'parameter' must not be null");

		// Iterate all parameters, encode them and replace them over the template-string
		String parameterValue;
		String parameterUrlEncoded;
		for (Map.Entry<String, String> entry : parameter.entrySet()) {
			parameterValue = entry.getValue();
			// A null value leaves its placeholder in place, so a mandatory parameter given as null
			// still causes the exception below.
			if (parameterValue == null)
				continue;
			// Values are URL-encoded before insertion so that reserved characters in a value
			// cannot change the URL's structure.
			parameterUrlEncoded = URLEncoder.encode(parameterValue);
			
			// Replace mandatory {param} and optional parameters {param?} in the template with its according values
			template = template.replace("{" + entry.getKey() + "}", parameterUrlEncoded).replace("{" + entry.getKey() + "?}", parameterUrlEncoded);
		}

		// After replacing the template with its values should be free of any parameters, otherwise the client has not
		// given mandatory parameters.
		if (!getMandatoryTemplateParameters(template).isEmpty()) {
			throw new IllegalArgumentException("Mandatory parameters missing; Check mandatory parameters before using this method.");
		}

		// All remaining parameters are optional and shall be removed now:
		for (String remainingOptionalParameter : getOptionalTemplateParameters(template)) {
			template = template.replace(remainingOptionalParameter, "");
		}

		return template;
	}

	/**
	 * Reads the document via the given reader.
	 * 
	 * @param reader
	 *          The reader to be used for reading
	 */
	@Override
	public void read(BufferedReader reader) throws SDMPersistenceException {
		// The parent's data is read first and the base URL is the next line. This must mirror the
		// order used in write. Both read through one bounded reader, which reads ahead.
		reader = new BoundedBufferedReader(reader);
		super.read(reader);

		try {
			baseUrl = reader.readLine();
		} catch (IOException e) {
			throw new SDMPersistenceException(e);
		}
	}

	/**
	 * Writes the document via the given writer.
	 * 
	 * @param writer
	 *          The writer to be used for writing
	 */
	@Override
	public void write(BufferedWriter writer) throws SDMPersistenceException {
		// The parent's data is written before the base URL line, which is the order read expects.
		super.write(writer);

		try {
			// An unset base URL is written as an empty line, which resolves like null.
			writer.write(this.baseUrl == null ? "" : this.baseUrl);
			writer.newLine();
		} catch (IOException e) {
			throw new SDMPersistenceException(e);
		}
	}

	/**
	 * Wraps an already parsed generic document as a URL element.
	 */
	public SDMODataURL(SDMParserDocument document) {
		super(document);
	}

}
