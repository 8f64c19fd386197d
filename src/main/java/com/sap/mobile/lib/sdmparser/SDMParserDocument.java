package com.sap.mobile.lib.sdmparser;

import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores a tree in two flat arrays. routes holds a positive name id where a node starts and the
 * same id negated where it ends; the ids are indexes into the static nameMap. A VALUE_ID or
 * ATTRIBUTE_ID entry stands for the next unused entry of strings, which are consumed strictly in
 * route order. An attribute is the three entries {name, ATTRIBUTE_ID, -name}, placed right after
 * its element's start. Example: <a x="1">v</a> is routes {a, x, 2, -x, 1, -a} with strings {"1",
 * "v"}.
 */
@Deprecated
public class SDMParserDocument implements ISDMParserDocument {

	public static final transient String VALUE_STRING = "'";
	public static final transient String ATTRIBUTE_STRING = "\"";
	/**
	 * Should be used with a node name (sub element attribute)
	 */
	public static final transient String ANY_STRING = "\\";

	/**
	 * 0 cannot serve as a marker: a negated 0 is still 0, so start and end could not be told
	 * apart, and the searches use 0 for "nothing awaited" and "any name".
	 */
	public static final transient int VALUE_ID = 1; // Must <> 0!!
	public static final transient int ATTRIBUTE_ID = 2; // Must <> 0!!

	public static final long serialVersionUID = 1L;

	public static final String URL_PROTOCOL_PREFIX = "://";

	/**
	 * Static and shared: every document's route ids index this one list, so replacing it through
	 * readNameMap or setNameMap changes the names behind ids already held by existing documents.
	 */
	public transient static List<String> nameMap;
	public transient static Map<String, String> prefixMapping = new HashMap<String, String>();
	static {
		prefixMapping.put("http://www.w3.org/2007/app", "app");
		prefixMapping.put("http://www.w3.org/2005/Atom", "atom");
		prefixMapping.put("http://schemas.microsoft.com/ado/2007/08/dataservices", "d");
		prefixMapping.put("http://schemas.microsoft.com/ado/2007/06/edmx", "edmx");
		prefixMapping.put("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata", "m");
		prefixMapping.put("http://www.sap.com/Protocols/SAPData", "sap");
		prefixMapping.put("http://www.sap.com/Protocols/SAPData/GenericPlayer", "gp");
		nameMap = new ArrayList<String>();
		// The order of these three adds must match the id constants: slot 0 keeps real ids
		// starting at 1, and slots 1 and 2 let a route ending in VALUE_STRING or ATTRIBUTE_STRING
		// match the marker entries by name.
		nameMap.add(null); // Reserved slot
		nameMap.add(VALUE_STRING); // A name map entry represents a name string itself. So here we reserve the proper 'name' for the 'VALUE_ID'
		nameMap.add(ATTRIBUTE_STRING); // A name map entry represents an attribute name string itself. So here we reserve the proper 'name' for the 'ATTRIBUTE_ID'
	}
	public boolean isJson = false;
	public boolean isComplexEntity = false;

	public int[] routes;
	public String[] strings;

	public Map<String, String> extensions;

	public SDMParserDocument() {
		this("ROOT");
	}

	public SDMParserDocument(boolean isComplexEntity) {
		this("ROOT");
		this.isComplexEntity = isComplexEntity;
	}

	public SDMParserDocument(SDMParserDocument document) {
		if (document == null) {
			throw new IllegalArgumentException("Argument 'document' must not be null.");
		}
		// Only routes and strings are copied; isJson, isComplexEntity and extensions start at
		// their defaults.
		routes = document.routes.clone();
		strings = document.strings.clone();
	}

	public SDMParserDocument(int[] routes, String[] strings) {
		if (routes == null) {
			throw new IllegalArgumentException("Argument 'routes' must not be null.");
		}
		if (strings == null) {
			throw new IllegalArgumentException("Argument 'values' must not be null.");
		}
		// The arrays are kept as given, not copied, so the caller and this document share them.
		this.routes = routes;
		this.strings = strings;
	}

	public SDMParserDocument(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Argument 'name' must not be null.");
		}
		int rootId = getNameId(name, false, true);
		// A new document is one empty element: start id, its negated end, no strings. The name is
		// added to the shared nameMap when absent.
		routes = new int[] { rootId, rootId * -1 };
		strings = new String[0];
	}

	/**
	 * Initializes a new instance of the {@link SDMParserDocument} class.
	 *
	 * @param name name of the root element
	 * @param isJson the value of the {@code isJson} flag
	 */
	public SDMParserDocument(String name, boolean isJson) {
		this.isJson = isJson;
		if (name == null) {
			throw new IllegalArgumentException("Argument 'name' must not be null.");
		}
		int rootId = getNameId(name, false, true);
		routes = new int[] { rootId, rootId * -1 };
		strings = new String[0];
	}

	private String getFunctionName() {
		// routes[1] is read as the function element's id, so it must be the start of the root's
		// first child; an end id there is negative and indexing the list with it throws.
		return nameMap.get(routes[1]);
	}

	/**
	 * Returns the number allocated to the specified name. The {@code name}
	 * parameter specifies the name of the element or attribute.
	 *
	 * @param name the full name of the element or attribute.
	 * @param matchUnprefixed indicates whether the search included the names without their prefixes.
	 * @param addIfMissing {@code true} if the name map can grow, {@code false}
	 *            otherwise.
	 * @return The number assigned to the specified name.
	 */
	public static int getNameId(String name, boolean matchUnprefixed, boolean addIfMissing) {
		int result = 0;

		// Checks every slot including the null slot 0. A null name throws from name.equals.
		// Returns 0 when absent and addIfMissing is false; 0 is never a node id.
		for (int i = nameMap.size(); --i >= 0;) {
			if (name.equals(nameMap.get(i))) {
				return i;
			}
		}
		if (matchUnprefixed && name.indexOf(':') < 0) {
			for (int i = nameMap.size() - 1; i > 0; i--) {
				String nameStr = nameMap.get(i);
				int prefixIndex = nameStr.indexOf(':');
				// The part after ':' must equal name exactly; a stored name ending in ':' has no
				// local part and is never matched this way.
				if (prefixIndex >= 0 && nameStr.length() != ++prefixIndex && name.equals(nameStr.substring(prefixIndex))) { // The actual name without prefix is equal to the specified name.
					if (result > 0) {
						throw new IllegalArgumentException(name + " is + ambigous; it can be matched with several prefixes.");
					}
					result = i;
				}
				if (result > 0) {
					return result;
				}
			}
		}

		// Appended at the end, so ids already handed out keep their meaning.
		if (addIfMissing) {
			nameMap.add(name);
			result = nameMap.size() - 1;
		}
		return result;
	}

	public static List<String> getNameMap() {
		// Returns the live shared list, so changes reach every document.
		return nameMap;
	}

	/**
	 * Gets the prefix associated to the specified namespace uri.
	 *
	 * @param uri the namespace uri
	 * @return the prefix associated to the specified namespace uri
	 */
	public static String getPrefix(String uri) {
		return prefixMapping.get(uri);
	}

	public static Map<String, String> getPrefixMapping() {
		return prefixMapping;
	}

	private String getXMLEncodedString(String string) {
		String xmlEncodedString = string;

		if (string.contains("&")) {
			// "&" goes first so the "&" in entities added by the later replacements is not escaped
			// again.
			xmlEncodedString = xmlEncodedString.replaceAll("&", "&amp;");
		}
		if (string.contains("\"")) {
			xmlEncodedString = xmlEncodedString.replaceAll("\"", "&quot;");
		}
		if (string.contains("<")) {
			xmlEncodedString = xmlEncodedString.replaceAll("<", "&lt;");
		}
		if (string.contains(">")) {
			xmlEncodedString = xmlEncodedString.replaceAll(">", "&gt;");
		} if (string.contains("'")) {
			xmlEncodedString = xmlEncodedString.replaceAll("'", "&apos;");
		}
		return xmlEncodedString;
	}

	public static void readNameMap(BufferedReader reader) throws IOException {
		BoundedBufferedReader limitedReader = new BoundedBufferedReader(reader);
		prefixMapping = new HashMap<String, String>();
		int size = limitedReader.read();
		for (int i = 0; i < size; i++) {
			prefixMapping.put(limitedReader.readLine(), limitedReader.readLine());
		}
		nameMap = new ArrayList<String>();
		// These first 3 elements have a reserved purpose
		nameMap.add(null); // Reserved slot
		nameMap.add(VALUE_STRING); // A name map entry represents a name string itself. So here we reserve the proper 'name' for the 'VALUE_ID'
		nameMap.add(ATTRIBUTE_STRING); // A name map entry represents an attribute name string itself. So here we reserve the proper 'name' for the 'ATTRIBUTE_ID'

		// Read all the other elements.
		String name = limitedReader.readLine();
		// Everything up to the end of the stream is taken as a name, so the name map must be the
		// last thing written. Names keep their written order, which keeps the ids stored in
		// documents valid.
		while (name != null) {
			nameMap.add(name);
			name = limitedReader.readLine();
		}
	}

	/**
	 * Gets the absolute url. If the url is already an absoluteUrl, it is returned "as is".
	 *
	 * @param base base of the url
	 * @param url base relative url
	 * @return the absolute url
	 */
	public static String resolveUrl(String base, String url) {
		if (base == null || base.trim().length() == 0) {
			return url;
		}
		// A url containing "://" counts as absolute and comes back unchanged, as does any url when
		// base is null or blank. A url without a leading "/" is appended to base after one "/";
		// one with a leading "/" is joined to base cut after the first "/" following the host.
		if (url.contains(URL_PROTOCOL_PREFIX)) {
			return url;
		}
		if (!base.endsWith("/")) {
			base += "/";
		}
		if (!url.startsWith("/")) {
			return base + url;
		}
		int srvStart = 0;
		int protocolIndex = base.indexOf(URL_PROTOCOL_PREFIX);
		if (protocolIndex > -1) {
			srvStart = protocolIndex + URL_PROTOCOL_PREFIX.length();
		}
		int pathStart = base.indexOf('/', srvStart);
		if (pathStart == base.length() - 1) {
			return base + url;
		}
		return base.substring(0, pathStart + 1) + url;
	}

	public static void setNameMap(List<String> otherNameMap) {
		nameMap = otherNameMap;
	}

	public static void setPrefixMapping(Map<String, String> otherPrefixMapping) {
		prefixMapping = otherPrefixMapping;
	}

	public static void writeNameMap(BufferedWriter writer) throws IOException {
		// Writer.write(int) emits one character whose code is the count, not decimal digits.
		// readNameMap reads it back with a single read(), so both sides must keep this
		// one-character form.
		writer.write(prefixMapping.size());
		for (Map.Entry<String, String> entry : prefixMapping.entrySet()) {
			writer.write(entry.getKey());
			writer.write('\n');
			writer.write(entry.getValue());
			writer.write('\n');
		}
		// Starts at 3 because readNameMap recreates the three reserved slots itself; writing them
		// too would shift every id by three.
		for (int i = 3; i < nameMap.size(); i++) {
			writer.write(nameMap.get(i));
			writer.write('\n');
		}
	}

	/**
	 * Retrieve an attribute value.
	 *
	 * @param route the route.
	 * @return The attribute value. null if the attribute could not be found.
	 */
	@Override
	public String getAttribute(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		// The route starts with this element's name because every search starts at routes[0], and
		// ends in ATTRIBUTE_STRING so the match lands on the marker holding the string.
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, 1, false, false);
		return endPositions.isEmpty() ? null : strings[endPositions.get(0)];
	}

	/**
	 * Retrieve the attribute values. Doesn't return null values.
	 *
	 * @param route the route.
	 * @return The attribute values a a List<br>
	 *         Note: an empty list is returned if nothing is found
	 */
	@Override
	public List<String> getAttributes(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		int routeLength = route.length;
		if (routeLength == 0) {
			return getChildAttributes();
		}
		String[] methodRoute = new String[routeLength + 1 + 1];
		System.arraycopy(route, 0, methodRoute, 1, routeLength);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, 1, false, false);
		List<String> result = new ArrayList<String>();
		for (int ep : endPositions) {
			result.add(strings[ep]);
		}
		return result;
	}

	/**
	 * Gets the ending position of the attributes section, inside the routes array.
	 *
	 * @param routes one of the internal routes arrays
	 * @param startPosition start of the node inside an routes array
	 * @param endPosition end of the node inside an routes array
	 * @return the ending position of the attributes section, inside the routes array.
	 */
	public int getAttributesEndPosition(int[] routes, int startPosition, int endPosition) {
		// Counts 3 route entries per ATTRIBUTE_ID met before the first value or nested element,
		// plus 1 for the element's own start, so start plus the result points just past the
		// attributes. Two attributes give 7.
		int result = 1;
		boolean foundElement = false;
		for (int i = startPosition + 1; i < endPosition; i++) {
			final int cur = routes[i];
			if (ATTRIBUTE_ID == cur) { // Attribute, expect the next two numbers
				result += 2 + 1;
				i += 2;
				continue;
			}
			if (VALUE_ID == cur) {
				break; // And ending can be placed after the value.
			}
			if (cur > 0) {
				if (foundElement) {
					break; // Found the first element after a value. So it must be the beginning of a node.
				}
				foundElement = true;
			}
			else if (cur < 0) {
				foundElement = false;
			}
		}
		return result;
	}

	/**
	 * Gets the child attributes. The values of null valued attributes are added as well.
	 *
	 * @param route relative path to the node to return the values.
	 * @return the child attributes. Returns an empty map if no one is found.
	 */
	@Override
	public Map<String, String> getChildAttributeMap(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 2];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 2] = ANY_STRING;
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, -1, true, false);
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (int i = 0, max = endPositions.size(); i < max;) {
			// Entries come as name id, string index pairs and are read two at a time.
			// LinkedHashMap keeps document order; a repeated name keeps the last value.
			result.put(nameMap.get(endPositions.get(i++)), strings[endPositions.get(i++)]);
		}
		return result;
	}

	/**
	 * Gets the child attributes.
	 *
	 * @param route relative path to the node to return the values.
	 * @return the child attributes. Returns an empty list if no one is found.
	 */
	@Override
	public List<String> getChildAttributes(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 2];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 2] = ANY_STRING;
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, -1, false, false);
		List<String> result = new ArrayList<String>();
		for (int ep : endPositions) {
			result.add(strings[ep]);
		}
		return result;
	}

	/**
	 * Gets the child documents.
	 *
	 * @param route relative path to the node to return the values.
	 * @return the child documents. If empty array, then the children of
	 *         this. An empty list if no documents found under the route specified.
	 */
	@Override
	public List<ISDMParserDocument> getChildDocuments(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[methodRoute.length - 1] = ANY_STRING;
		// onlyElements leaves out attribute nodes; child elements, including those holding only a
		// value, each become a separate document.
		List<int[]> documentPositions = getDocumentPositions(methodRoute, -1, false, true);
		List<ISDMParserDocument> result = new ArrayList<ISDMParserDocument>();
		for (int[] p : documentPositions) {
			// The slices are copied, so changing a returned document does not change this one. For
			// a child without strings the length is 0.
			String[] docValues = new String[p[3] - p[2] + 1];
			System.arraycopy(strings, p[2], docValues, 0, docValues.length);
			int[] docPositions = new int[p[1] - p[0] + 1];
			System.arraycopy(routes, p[0], docPositions, 0, docPositions.length);
			result.add(new SDMParserDocument(docPositions, docValues));
		}
		return result;
	}

	/**
	 * Searches the child documents, which has the specified attribute.
	 *
	 * @param attrName the name of the attribute
	 * @param attrValue the value of the attribute
	 * @param route relative path to the node to return the values.
	 * @return A list of matched documents. If empty array, then the children of this.
	 */
	@Override
	public List<ISDMParserDocument> getChildDocumentsWithAttribute(String attrName, String attrValue, String... route) {
		return getChildDocumentsWithAttribute(attrName, attrValue, false, route);
	}

	@Override
	public List<ISDMParserDocument> getChildDocumentsWithAttribute(String attrName, String attrValue, boolean matchEmptyAttributeAlso, String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		if (attrName == null) {
			throw new IllegalArgumentException("Argument 'fieldName' must not be null.");
		}
		if (attrValue == null) {
			throw new IllegalArgumentException("Argument 'fieldValue' must not be null.");
		}
		List<ISDMParserDocument> list = getChildDocuments(route);
		for (int i = 0, max = list.size(); i < max; i++) {
			String curValue = list.get(i).getAttribute(attrName);
			if (!attrValue.equals(curValue) || (matchEmptyAttributeAlso && curValue == null)) {
				// After a removal the index steps back and the bound shrinks, so the element moved
				// into slot i is not skipped.
				list.remove(i--);
				max--;
			}
		}
		return list;
	}

	/**
	 * Gets the value of a complex type's property, contained by a function import.
	 *
	 * @param route the route to the property
	 * @return the value of the complex type's property, contained by a function import
	 */
	@Override
	public String getFunctionImportComplexPropertyValue(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + 1 + route.length + 1];
		// The literal "ROOT" is used instead of getElementName(), so only a document whose root
		// name matches ROOT yields a value.
		methodRoute[0] = "ROOT";
		methodRoute[1] = getFunctionName();
		System.arraycopy(route, 0, methodRoute, 2, route.length);
		methodRoute[methodRoute.length - 1] = VALUE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, 1, false, false);
		return endPositions.isEmpty() ? null : strings[endPositions.get(0)];
	}

	/**
	 * Gets the position (inclusive) of the specified document, inside the routes array.
	 *
	 * @param route route to the document
	 * @param maxResults max number of the matches to be returned.. -1 for no limit
	 * @param includeDepth a special array element, which points to the maximum depth of the matched documents.
	 * @param onlyElements indicates whether only elements should be matched or any node with attached name
	 * @return the position (inclusive) of the specified document, inside the routes array.
	 */
	public List<int[]> getDocumentPositions(String[] route, int maxResults, boolean includeDepth, boolean onlyElements) {

		List<int[]> result = new ArrayList<int[]>();
		int routeLength = route.length;
		if (routeLength == 0) {
			// An empty route means the whole document, all strings included.
			result.add(new int[] { 0, routes.length - 1, 0, strings.length - 1 });
			if (includeDepth) {
				result.add(new int[] { 0 });
			}
			return result;
		}
		int[] foundRoutes = new int[routeLength];
		int maxDepth = 0;

		int awaitedEndingId = 0;
		int skipDepth = 0;

		int curDepth = 0;
		int stringPosition = 0;

		int start = -1;
		int end = -1;
		int awaitedNodeId = -1;

		int stringStart = -1;
		int allRoutesLength = routes.length;
		// Single pass over routes. A nonzero awaitedEndingId means a subtree is being skipped up
		// to that end id; curDepth is the route level reached and end the end id closing it.
		// stringPosition counts the markers passed and must equal the index into strings, which is
		// why every branch that passes a marker still increments it.
		for (int r = 0; r < allRoutesLength; r++) {
			int routeId = routes[r];

			// A nested node with the same id as the skipped one opens again; skipDepth counts
			// these so only its own end closes the skip.
			if (awaitedEndingId != 0 && routeId == awaitedEndingId * -1) {
				skipDepth++;
				continue;
			}
			if (awaitedEndingId != 0 && routeId != awaitedEndingId) {
				if (routeId == VALUE_ID || routeId == ATTRIBUTE_ID) {
					stringPosition++;
				}
				continue;
			}
			if (awaitedEndingId != 0) { // A node should be skipped.
				if (skipDepth > 0) {
					skipDepth--;
					continue;
				}
				awaitedEndingId = 0;
				if (start != -1) {
					// With onlyElements a node whose next entry is ATTRIBUTE_ID is an attribute
					// and is not returned, though it is still stepped over.
					if (!onlyElements || routes[(start + 1)] != ATTRIBUTE_ID) {
						// Entries are {route start, route end, first string, last string}, all
						// inclusive. A node without strings gives last = first - 1, which callers
						// turn into a zero-length copy.
						result.add(new int[] { start, r, stringStart, stringPosition - 1 });
						if (maxResults == result.size()) {
							if (includeDepth) {
								result.add(new int[] { maxDepth });
							}
							return result;
						}
					}
					stringStart = -1;
					start = -1;
					continue;
				}
				else if (routeId == VALUE_ID || routeId == ATTRIBUTE_ID) {
					stringPosition++;
				}
				continue;
			}
			// At depth 0 this is the end of the root match, so the search is over.
			if (routeId == end) { // The end of the current element.
				if (curDepth == 0) {
					if (includeDepth) {
						result.add(new int[] { maxDepth });
					}
					return result;
				}
				curDepth--;
				awaitedNodeId = foundRoutes[curDepth];
				end = (curDepth == 0) ? -1 : foundRoutes[(curDepth - 1)] * -1;
				continue;
			}
			// A node is skipped when it does not fit the current level: its id differs from the id
			// recorded for the level, or, while none is recorded (-1), its name fails isMatched
			// against the route entry. A recorded 0 (ANY_STRING) accepts any entry except end ids.
			// Skipped markers only advance stringPosition; other nodes start a skip up to their
			// end.
			if ((awaitedNodeId != 0 || routeId <= -1) && awaitedNodeId != routeId && (awaitedNodeId >= 0 || !isMatched(nameMap.get(routeId), route[curDepth]))) {
				if (routeId == VALUE_ID || routeId == ATTRIBUTE_ID) {
					stringPosition++;
					continue;
				}
				awaitedEndingId = routeId * -1;
				continue;
			}

			// The first node matched at a new depth fixes that level: its id is recorded so later
			// nodes there are compared by id only, or 0 for ANY_STRING so any id passes.
			if (maxDepth < curDepth) {
				maxDepth = curDepth;

				// Some modification for processing nodes with special name.
				String curNodeName = route[curDepth];

				if (ANY_STRING.equals(curNodeName)) {
					foundRoutes[curDepth] = 0;
				}
				else {
					foundRoutes[curDepth] = routeId;
				}
			}

			// Last route level: the match is recorded and its content skipped; the position entry
			// is built when its end arrives.
			if (curDepth == routeLength - 1) {
				awaitedEndingId = routeId * -1;
				start = r;
				stringStart = stringPosition;
				continue;
			}

			// Descend: the matched node's end id now closes the new level. A level reached before
			// reuses its recorded id; a new one gets -1 to ask for name matching.
			end = routeId * -1;
			if (++curDepth <= maxDepth) {
				awaitedNodeId = foundRoutes[curDepth];
			}
			else {
				awaitedNodeId = -1;
			}
		}
		if (includeDepth) {
			result.add(new int[] { maxDepth });
		}
		return result;
	}

	/**
	 * Gets the first document found under the specified route.
	 *
	 * @param route relative path to the document.
	 * @return the matched document. If empty array, then this. null if no document is found.
	 */
	@Override
	public SDMParserDocument getDocument(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		if (route.length == 0) {
			// An empty route returns this document itself, not a copy.
			return this;
		}
		String[] methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		List<int[]> documentPositions = getDocumentPositions(methodRoute, 1, false, true);
		if (documentPositions.isEmpty()) {
			return null;
		}
		int[] p = documentPositions.get(0);
		String[] docValues = new String[p[3] - p[2] + 1];
		System.arraycopy(strings, p[2], docValues, 0, docValues.length);
		int[] docPositions = new int[p[1] - p[0] + 1];
		System.arraycopy(routes, p[0], docPositions, 0, docPositions.length);
		return new SDMParserDocument(docPositions, docValues);
	}

	/**
	 * Searches the document, which has the specified attribute.
	 *
	 * @param attrName the name of the attribute
	 * @param attrValue the value of the attribute
	 * @param route relative path to the node to return the value.
	 * @return The matched document. If empty array, then the children of this.
	 */
	@Override
	public ISDMParserDocument getDocumentWithAttribute(String attrName, String attrValue, String... route) {
		return getDocumentWithAttribute(attrName, attrValue, false, route);
	}

	@Override
	public ISDMParserDocument getDocumentWithAttribute(String attrName, String attrValue, boolean matchEmptyAttributeAlso, String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		if (attrName == null) {
			throw new IllegalArgumentException("Argument 'fieldName' must not be null.");
		}
		if (attrValue == null) {
			throw new IllegalArgumentException("Argument 'fieldValue' must not be null.");
		}
		List<ISDMParserDocument> documents = getDocumentsWithAttribute(attrName, attrValue, matchEmptyAttributeAlso, route);
		return documents.isEmpty() ? null : documents.get(0);
	}

	/**
	 * Gets the documents found under the specified route.
	 *
	 * @param route relative path to the documents.
	 * @return the matched documents. If empty array, then the children of this.
	 */
	@Override
	public List<ISDMParserDocument> getDocuments(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		if (route.length == 0) {
			return getChildDocuments();
		}
		String[] methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		List<int[]> documentPositions = getDocumentPositions(methodRoute, -1, false, true);
		List<ISDMParserDocument> result = new ArrayList<ISDMParserDocument>();
		for (int[] p : documentPositions) {
			String[] docValues = new String[p[3] - p[2] + 1];
			System.arraycopy(strings, p[2], docValues, 0, docValues.length);
			int[] docPositions = new int[p[1] - p[0] + 1];
			System.arraycopy(routes, p[0], docPositions, 0, docPositions.length);
			result.add(new SDMParserDocument(docPositions, docValues));
		}
		return result;
	}

	/**
	 * Searches the documents, which has the specified attribute.
	 *
	 * @param attrName the name of the attribute
	 * @param attrValue the value of the attribute
	 * @param route relative path to the node to return the values.
	 * @return A list of matched documents. If empty array, then the children of this.
	 */
	@Override
	public List<ISDMParserDocument> getDocumentsWithAttribute(String attrName, String attrValue, String... route) {
		return getDocumentsWithAttribute(attrName, attrValue, false, route);
	}

	@Override
	public List<ISDMParserDocument> getDocumentsWithAttribute(String attrName, String attrValue, boolean matchEmptyAttributeAlso, String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		if (attrName == null) {
			throw new IllegalArgumentException("Argument 'fieldName' must not be null.");
		}
		if (attrValue == null) {
			throw new IllegalArgumentException("Argument 'fieldValue' must not be null.");
		}

		List<ISDMParserDocument> list = getDocuments(route);
		for (int i = 0, max = list.size(); i < max; i++) {
			String curValue = list.get(i).getAttribute(attrName);
			// A document is dropped when its value differs, except that with
			// matchEmptyAttributeAlso one lacking the attribute (null) is kept.
			if (!attrValue.equals(curValue) && (curValue != null || matchEmptyAttributeAlso == false)) {
				list.remove(i--);
				max--;
			}
		}
		return list;
	}

	/**
	 * Gets the element name of the this node.
	 *
	 * @return the element name of the this node
	 */
	@Override
	public String getElementName() {
		return nameMap.get(routes[0]);
	}

	/**
	 * Gets the extension value for the specified name
	 *
	 * @param extensionName
	 *            The extension name. May be null.
	 * @return The extension value. null if the extension does not exist.
	 */
	public String getExtension(String extensionName) {
		return extensions == null ? null : extensions.get(extensionName);
	}

	/**
	 * Gets the prefix associated to the specified namespace uri.
	 *
	 * @param uri the namespace uri
	 * @return the prefix associated to the specified namespace uri
	 */
	@Override
	public String getPrefixForUri(String uri) {
		return prefixMapping.get(uri);
	}

	/**
	 * Gets the array of strings, contained by the document.
	 *
	 * @return the array of strings, contained by the document
	 */
	@Override
	public String[] getStrings() {
		return strings;
	}

	/**
	 * Gets the ending position of all the specified values routed under the specified route.
	 *
	 * @param route relative path to the element.
	 * @param maxResults max number of strings to search. -1 for no limit
	 * @param includeNameIds indicates whether the name id of each matched leaf is added before its position
	 * @param includeDepth a special array element, which points to the maximum depth of the matched documents.
	 * @return the ending position of all the specified values if found
	 */
	public List<Integer> getStringPositions(String[] route, int maxResults, boolean includeNameIds, boolean includeDepth) {
		List<Integer> result = new ArrayList<Integer>();
		// With includeNameIds every hit adds two entries, so a limit of 3 hits becomes 6 entries.
		int maxNumResultsBySearch = maxResults == -1 ? -1 : (includeNameIds ? maxResults * 2 : maxResults);

		int pathLength = route.length;
		// Each array element represents the id of the awaited START node(attribute(value), start/end element or comment, etc) on a specific level.
		int[] foundRoutes = new int[pathLength];
		int awaitedNodeId = -1;
		int skipDepth = 0;
		// Stays -1 when not even the first route entry matches; callers add 1 to the trailing
		// depth to get the number of existing levels.
		int maxDepth = -1;
		int curDepth = 0;
		int awaitedEndingId = 0;
		int end = -1;
		int stringPosition = 0;
		for (int routeId : routes) {
			if (awaitedEndingId != 0 && routeId == awaitedEndingId * -1) {
				skipDepth++;
				continue;
			}
			if (awaitedEndingId != 0 && routeId != awaitedEndingId) {
				if (routeId == VALUE_ID || routeId == ATTRIBUTE_ID) {
					stringPosition++;
				}
				continue;
			}
			if (awaitedEndingId != 0) { // A node should be skipped.
				if (skipDepth > 0) {
					skipDepth--;
					continue;
				}
				if (routeId == VALUE_ID || routeId == ATTRIBUTE_ID) {
					stringPosition++;
				}
				awaitedEndingId = 0;
				continue;
			}
			if (routeId == end) { // The end of the current element.
				if (curDepth == 0) {
					if (includeDepth) {
						result.add(maxDepth);
					}
					return result; // Searched until node end...
				}
				curDepth--;
				awaitedNodeId = foundRoutes[curDepth];
				end = (curDepth == 0) ? -1 : foundRoutes[(curDepth - 1)] * -1;
				continue;
			}
			if ((awaitedNodeId != 0 || routeId <= -1) && awaitedNodeId != routeId && (awaitedNodeId >= 0 || !isMatched(nameMap.get(routeId), route[curDepth]))) {
				if (routeId == VALUE_ID || routeId == ATTRIBUTE_ID) {
					stringPosition++;
					continue;
				}
				awaitedEndingId = routeId * -1;
				continue;
			}

			if (maxDepth < curDepth) {
				maxDepth = curDepth;

				// Some modification for processing nodes with special name.
				String curNodeName = route[curDepth];

				if (ANY_STRING.equals(curNodeName)) {
					foundRoutes[curDepth] = 0;
				}
				else {
					foundRoutes[curDepth] = routeId;
				}
			}
			if (curDepth == pathLength - 1) {
				if (includeNameIds) {
					// end is the negated id of the node holding the marker, so this is that node's
					// name id, such as the attribute name for getChildAttributeMap.
					result.add(end * -1);
				}
				result.add(stringPosition++);
				if (maxNumResultsBySearch == result.size()) {
					if (includeDepth) {
						result.add(maxDepth);
					}
					return result; // Searched until leaf end...
				}
				// Only the first marker in a parent node is taken: the search climbs back one
				// level and skips the rest of that parent up to its end.
				curDepth--;
				awaitedNodeId = foundRoutes[curDepth];
				// Skip the rest of the parent node.
				awaitedEndingId = end;
				end = (curDepth != 0) ? foundRoutes[(curDepth - 1)] * -1 : -1;
				continue;
			}
			end = routeId * -1;
			if (++curDepth <= maxDepth) {
				awaitedNodeId = foundRoutes[curDepth];
			}
			else {
				awaitedNodeId = -1;
			}
		}
		if (includeDepth) {
			result.add(maxDepth);
		}
		return result;
	}

	/**
	 * Retrieve a value.
	 *
	 * @param route the route, contained by the element or attribute, whose value has to be retrieved.
	 * @return null if the attribute or value could not be found
	 */
	@Override
	public String getValue(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = VALUE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, 1, false, false);
		return endPositions.isEmpty() ? null : strings[endPositions.get(0)];
	}

	/**
	 * Gets the values of the specified element. The empty values are interpreted are added as well.
	 *
	 * @param route relative route to the element.
	 * @return the retrieved values
	 */
	@Override
	public List<String> getValues(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = VALUE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, -1, false, false);
		List<String> result = new ArrayList<String>();
		for (int ep : endPositions) {
			result.add(strings[ep]);
		}
		return result;
	}

	/**
	 * position may run from 0 to source.length; the inserted entries go in before
	 * source[position].
	 */
	public int[] insertRoutePositions(int[] source, int position, int[] route) {
		int arrayLength = source.length;
		int routeLength = route.length;
		int[] target = new int[arrayLength + routeLength];
		System.arraycopy(source, 0, target, 0, position);
		System.arraycopy(route, 0, target, position, routeLength);
		System.arraycopy(source, position, target, position + routeLength, arrayLength - position);
		return target;
	}

	public void insertRoutesPositions(int position, int[] route) {
		routes = insertRoutePositions(routes, position, route);
	}

	public void insertStringsPositions(int position, String[] array2Insert) {
		strings = insertStringsPositions(strings, position, array2Insert);
	}

	/**
	 * awaitedName is the node's name from nameMap, sourceName the route entry. Whole names compare
	 * ignoring case and ANY_STRING matches anything. A route name without prefix also matches the
	 * node's local part, case-sensitively: route "Name" finds node "d:Name", but route "d:Name"
	 * does not find node "Name". The null name of slot 0 matches only a null route entry.
	 */
	public boolean isMatched(String awaitedName, String sourceName) {
		if (awaitedName == null) {
			return (sourceName == null);
		}
		if (awaitedName.equalsIgnoreCase(sourceName)) {
			return true;
		}
		if (ANY_STRING.equalsIgnoreCase(sourceName)) { // The name is not important.
			return true;
		}

		/*
		 * It is supposed that an element "xyz:abc" can be found under specification "abc", while "abc" should not be
		 * found under specification "xyz:abc".
		 */
		if (sourceName.indexOf(':') > -1) { // The sourceName contains prefix, so the awaitedName must be equal. That's done above with equalsIgnoreCase...
			return false;
		}
		int prefixIndex = awaitedName.indexOf(':');
		return (prefixIndex < 0 || prefixIndex == (awaitedName.length() - 1)) ? false : awaitedName.substring(prefixIndex + 1).equals(sourceName);

	}

	/**
	 * Adds the specified attribute value, to the specified element. If such an attribute exists, then replaces the
	 * attribute's value. The {@code route} parameter specifies the path, which leads to the specified element,
	 * contained by the document.
	 *
	 * @param value the value of the attribute
	 * @param route the route to the element.
	 */
	@Override
	public void putAttribute(String value, String... route) throws IllegalArgumentException {
		if (value == null) {
			throw new IllegalArgumentException("Argument 'value' must not be null.");
		}
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, -1, false, true);
		int size = endPositions.size();
		// includeDepth adds one trailing entry, so more than one entry means at least one match.
		// Every match gets the value; the trailing depth is left out.
		if (size > 1) { // The attribute exists. So update the value.
			for (int i = 0; i < size - 1; i++) {
				strings[endPositions.get(i)] = value;
			}
			return;
		}

		methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		// Only the depth entry came back: it is the deepest matched level, so that many plus one
		// route names exist and putString creates the rest. Example: putAttribute("7", "id") on an
		// element without "id" gives depth 0, and {id, ATTRIBUTE_ID, -id} is inserted.
		putString(ATTRIBUTE_ID, value, endPositions.get(0) + 1, methodRoute);
	}

	/**
	 * Adds the specified document under the element, specified by the {@code route} parameter. If the elements on the
	 * route do not exist, then they are created.
	 *
	 * @param document an {@link ISDMParserDocument} object, representing the document to be added
	 * @param route the route to the element
	 */
	@Override
	public void putDocument(ISDMParserDocument document, String... route) throws IllegalArgumentException {
		if (document == null) {
			throw new IllegalArgumentException("Argument 'document' must not be null.");
		}
		if (!(document instanceof SDMParserDocument)) {
			throw new IllegalArgumentException("Argument 'document' must be an " + SDMParserDocument.class.getSimpleName() + " object.");
		}
		SDMParserDocument docToPut = (SDMParserDocument)document;
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);

		int matchedLength = 1 + route.length;
		List<int[]> documentPositions = getDocumentPositions(methodRoute, -1, true, true);
		int size = documentPositions.size();
		// With includeDepth the last entry is {maxDepth}. More than one entry means the full route
		// exists and every match is an insertion point. Otherwise maxDepth is the deepest existing
		// level, 1 + maxDepth levels exist, and the search is repeated on that prefix to find
		// where the missing levels go.
		if (size > 1) {
			documentPositions.remove(size - 1); // Drop the trailing depth entry.
		}
		else { // The specified document does not exist.

			// So' insert it...

			// At first we try to find out, under which existing node, the new should inserted.
			matchedLength = 1 + documentPositions.get(0)[0];
			String[] curRoute = new String[matchedLength]; // Names of the found levels.
			System.arraycopy(methodRoute, 0, curRoute, 0, matchedLength);
			documentPositions = getDocumentPositions(curRoute, -1, false, true);
		}
		// Example: methodRoute {ROOT, a, b, c} with only ROOT and a present gives maxDepth 1,
		// matchedLength 2 and 3 - 2 + 1 = 2 missing levels, b and c. When the route exists this is
		// 0 and the document goes straight into each match.
		int mrGenLength = route.length - matchedLength + 1; // Length of the "generated" or missing routes.
		int[] genRoutes = new int[mrGenLength * 2];
		int i = 0;
		for (; i < mrGenLength; i++) {
			// Names fill from the front and their negated ids from the back, giving {b, c, -c,
			// -b}; the document's routes then go in at index i, between the starts and the ends.
			genRoutes[genRoutes.length - i - 1] = (genRoutes[i] = getNameId(methodRoute[matchedLength + i], false, true)) * -1;
		}
		genRoutes = insertRoutePositions(genRoutes, i, docToPut.routes);
		int method2Length = genRoutes.length;

		int positionFix = 0;
		int valuesCorrectionFix = 0;
		int docValuesLength = docToPut.strings.length;
		for (int[] insertionPoint : documentPositions) {
			// documentPositions were taken before any insertion and are in ascending order, so
			// each insertion shifts later points by its length; positionFix and
			// valuesCorrectionFix carry that shift.
			int attributesEnd = getAttributesEndPosition(routes, insertionPoint[0] + positionFix, insertionPoint[1] + positionFix);
			insertRoutesPositions(insertionPoint[0] + attributesEnd + positionFix, genRoutes);
			positionFix += method2Length;
			// attributesEnd is 1 plus 3 per attribute, so dividing by 3 gives the attribute count.
			// Example: two attributes give 7, and 7 / 3 = 2 strings to step past from the
			// element's first string index.
			insertStringsPositions(attributesEnd / 3 + insertionPoint[2] + valuesCorrectionFix, docToPut.strings);
			valuesCorrectionFix += docValuesLength;
		}
	}

	/**
	 * Adds an extension on the current element.
	 *
	 * @param key
	 *            The extension key. May be null.
	 * @param value
	 *            The extension value. May be null.
	 */
	public void putExtension(String key, String value) {
		// Created on first use, so documents without extensions keep the field null.
		if (extensions == null) {
			extensions = new HashMap<>();
		}
		extensions.put(key, value);
	}

	/**
	 * Adds the string with the specified parameters. The {@code technicalName} parameter specifies the technical name
	 * of the {@code value}. The {@code routePosition} specifies where in the {@code route} array is the route, which
	 * has to be visited before reaching the {@code value}. The {@code route} parameter identifies the element, where
	 * the value has to be added.
	 *
	 * @param technicalName the technical name of the value
	 * @param value the actual value, which has to be added
	 * @param routePosition position in the {@code route} array, which in its first {@code routePosition} elements
	 *            describes the path to the node, finalized by the value, which has to be added
	 * @param route the route to the element
	 */
	public void putString(int technicalName, String value, int routePosition, String... route) {
		// Extracting -1 element length sub-routes.
		int initialRouteLength = route.length;
		String[] methodRoute = new String[routePosition];
		System.arraycopy(route, 0, methodRoute, 0, routePosition);
		List<int[]> documentPositions = getDocumentPositions(methodRoute, -1, false, true);
		// Cut the initial route, in order to extract the part, which has to be inserted, including '-1' array.
		int mrGenLength = initialRouteLength - routePosition; // Length of the "generated" or missing routes.
		// One extra slot holds the marker. Example: putValue("x", "a", "b") with only ROOT present
		// gives routePosition 1, two missing levels and {a, b, VALUE_ID, -b, -a}; a missing
		// attribute gives {name, ATTRIBUTE_ID, -name}, the attribute layout.
		int[] genRoutes = new int[mrGenLength * 2 + 1];
		int i = 0;
		for (; i < mrGenLength; i++) {
			genRoutes[genRoutes.length - i - 1] = (genRoutes[i] = getNameId(route[routePosition + i], false, true)) * -1;
		}
		genRoutes[i] = technicalName;

		int positionFix = 0;
		int valuesCorrectionFix = 0;
		int docValuesLength = 1;
		for (int[] insertionPoint : documentPositions) {
			int attributesEnd = getAttributesEndPosition(routes, insertionPoint[0] + positionFix, insertionPoint[1] + positionFix);
			insertRoutesPositions(insertionPoint[0] + attributesEnd + positionFix, genRoutes);
			positionFix += genRoutes.length;
			// One string per insertion point, placed by the same attributesEnd / 3 rule as in
			// putDocument.
			insertStringsPositions(attributesEnd / 3 + insertionPoint[2] + valuesCorrectionFix, new String[] { value });
			valuesCorrectionFix += docValuesLength;

		}
	}

	/**
	 * Adds the specified value, to the specified element. If such an element exists, then replaces the element's value.
	 * The {@code route} parameter specifies the path, which leads to the specified element, contained by the document.
	 *
	 * @param value the value of the element
	 * @param route the route to the element.
	 */
	@Override
	public void putValue(String value, String... route) throws IllegalArgumentException {
		if (value == null) {
			throw new IllegalArgumentException("Argument 'value' must not be null.");
		}
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[methodRoute.length - 1] = VALUE_STRING;
		List<Integer> endPositions = getStringPositions(methodRoute, -1, false, true);
		int size = endPositions.size();
		if (size > 1) { // The value exists. So update it.
			for (int i = 0; i < size - 1; i++) {
				strings[endPositions.get(i)] = value;
			}
			return;
		}

		methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		// Same rule as putAttribute, with VALUE_ID as the marker.
		putString(VALUE_ID, value, endPositions.get(0) + 1, methodRoute);
	}

	@Override
	public void read(BufferedReader reader) throws SDMPersistenceException {
		// A bounded reader is used as it is, so lines it has read ahead stay with the caller.
		BoundedBufferedReader docReader = reader instanceof BoundedBufferedReader ? (BoundedBufferedReader) reader : new BoundedBufferedReader(reader);
		try {
			String line = docReader.readLine();
			if (line == null) {
				throw new SDMPersistenceException(254005, "Unexpected end of document");
			}
			// A count or token line that is not an integer throws NumberFormatException, which the
			// IOException handler does not wrap.
			int size = Integer.parseInt(line.trim());
			routes = new int[size];
			for (int i = 0; i < size; i++) {
				line = docReader.readLine();
				if (line == null) {
					throw new SDMPersistenceException(254005, "Unexpected end of document");
				}
				int token = Integer.parseInt(line.trim());
				// Tokens above 32768 are taken as unsigned 16-bit values and folded back to
				// negatives: 65535 becomes -1 and 32769 becomes -32767, while 32768 and signed
				// input such as -5 pass unchanged. write always emits the signed form.
				routes[i] = token <= (Short.MAX_VALUE + 1) ? token : token - (Short.MAX_VALUE * 2 + 2);
			}
			line = docReader.readLine();
			if (line == null) {
				throw new SDMPersistenceException(254005, "Unexpected end of document");
			}
			size = Integer.parseInt(line.trim());
			strings = new String[size];
			for (int i = 0; i < size; i++) {
				line = docReader.readLine();
				if (line == null) {
					throw new SDMPersistenceException(254005, "Unexpected end of document");
				}
				strings[i] = line;
			}

			// Reading extensions, name and value on separate lines.
			line = docReader.readLine();
			if (line == null) {
				throw new SDMPersistenceException(254005, "Unexpected end of document");
			}
			int extensionsNumber = Integer.parseInt(line.trim());
			// With a count of 0 the field is left as it was, so an instance read into again keeps
			// its earlier extensions.
			if (extensionsNumber > 0) {
				extensions = new HashMap<>();
				for (int i = 0; i < extensionsNumber; i++) {
					String extName = docReader.readLine();
					String extValue = docReader.readLine();
					if (extName == null || extValue == null) {
						throw new SDMPersistenceException(254005, "Unexpected end of document");
					}
					extensions.put(extName, extValue);
				}
			}
		}
		catch (IOException e) {
			throw new SDMPersistenceException(254005, "Reading document has failed.", e);
		}
	}

	/**
	 * Removes an attribute, specified by the given relative path.
	 *
	 * @param route The relative path to the attribute
	 */
	@Override
	public boolean removeAttribute(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		return removeString(methodRoute);
	}

	/**
	 * Removes an attribute or all child attributes, specified by the given relative path. That's an alias to removeStrings(String...) method.
	 *
	 * @param route The relative path to the attribute
	 * @return true if there have been attributes to be removed
	 */
	@Override
	public boolean removeAttributes(String... route) {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		return removeStrings(methodRoute);
	}

	/**
	 * Remove a document.
	 *
	 * @param route the route to the document.
	 */
	@Override
	public boolean removeDocument(String... route) throws IllegalArgumentException {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		return setDocument(null, route);
	}

	/**
	 * Removes the extension with the specified name. Does nothing if the removed extension does not exist
	 *
	 * @param extensionName
	 *            The extension name. May be null.
	 */
	public void removeExtension(String extensionName) {
		if (extensions == null) {
			return;
		}
		extensions.remove(extensionName);
	}

	public void removeRoutesPositions(int startPosition, int endPosition) {
		routes = removeRoutesPositions(routes, startPosition, endPosition);
	}

	/**
	 * Removes the first node matched by the full route, whatever its kind; with an attribute name
	 * last that removes the whole {name, ATTRIBUTE_ID, -name} triple and its string.
	 */
	public boolean removeString(String... route) {
		List<int[]> documentPositions = getDocumentPositions(route, 1, false, false);
		if (documentPositions.isEmpty()) {
			return false;
		}
		int[] docPos = documentPositions.get(0);
		removeRoutesPositions(docPos[0], docPos[1]);
		removeStringsPositions(docPos[2], docPos[3]);
		return true;
	}

	/**
	 * Removes an attribute or all child attributes, specified by the given relative path.
	 *
	 * @param route The relative path to the attribute
	 */
	public boolean removeStrings(String... route) {
		List<int[]> documentPositions = getDocumentPositions(route, -1, false, false);
		if (documentPositions.isEmpty()) {
			return false;
		}
		int positionFix = 0;
		int contentFix = 0;
		for (int[] docPos : documentPositions) {

			int elementRouteLength = docPos[1] - docPos[0] + 1;
			int methodStart = docPos[0] + positionFix;
			int methodEnd = docPos[1] + positionFix;

			removeRoutesPositions(methodStart, methodEnd);
			// Positions were found before any removal; each removed span shifts the later ones
			// left by its length.
			positionFix -= elementRouteLength;

			int elementContentLength = docPos[3] - docPos[2] + 1;
			int contentStart = docPos[2] + contentFix;
			int contentEnd = docPos[3] + contentFix;

			removeStringsPositions(contentStart, contentEnd);
			contentFix -= elementContentLength;

		}
		return true;
	}

	public void removeStringsPositions(int startPosition, int endPosition) {
		strings = removeStringsPositions(strings, startPosition, endPosition);
	}

	public int replaceRoutesPositions(int startPosition, int endPosition, int[] array2Replace2) {
		int[] newArray = replaceRoutesPositions(routes, startPosition, endPosition, array2Replace2);
		// Positive when the array grew, negative when it shrank.
		int result = newArray.length - routes.length;
		routes = newArray;
		return result;
	}

	public int replaceStringsPositions(int startPosition, int endPosition, String[] array2Replace2) {
		String[] newArray = replaceStringsPositions(strings, startPosition, endPosition, array2Replace2);
		int result = newArray.length - strings.length;
		strings = newArray;
		return result;
	}

	/**
	 * Sets the specified attribute value, to the specified element. The {@code route} parameter specifies the path,
	 * which leads to the specified element, contained by the document.
	 *
	 * @param value the value of the attribute
	 * @param route array of element (and attribute) names specifying a leaf string.
	 *            The leaf string might have multiple values.
	 */
	public void setAttribute(String value, String... route) throws IllegalArgumentException {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		setString(value, methodRoute);
	}

	/**
	 * Sets the specified attribute values. If such attributes exist, then replace their values with the specified ones.
	 * The {@code route} parameter specifies identify the attribute(s), which has to be updated.
	 *
	 * @param values list of the attribute values
	 * @param route array of element (and attribute) names specifying a leaf string.
	 *            The leaf string might have multiple values.
	 */
	@Override
	public void setAttributes(List<String> values, String... route) throws IllegalArgumentException {
		if (values == null) {
			throw new IllegalArgumentException("Argument 'values' must not be null.");
		}
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = ATTRIBUTE_STRING;
		setStrings(values, methodRoute);
	}

	/**
	 * Sets the specified document, to the position, specified by the {@code route} parameter.
	 *
	 * @param document an {@link ISDMParserDocument} object, representing the document to be set. If null is specified,
	 *            the the destination element is removed
	 * @param route The relative path, specifying the destination element to be updated
	 */
	public boolean setDocument(ISDMParserDocument document, String... route) throws IllegalArgumentException {
		if (document != null && !(document instanceof SDMParserDocument)) {
			throw new IllegalArgumentException("Argument 'document' must be an " + SDMParserDocument.class.getSimpleName() + " object.");
		}
		SDMParserDocument docToSet = (SDMParserDocument)document;
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);

		List<int[]> documentPositions = getDocumentPositions(methodRoute, -1, false, true);
		if (documentPositions.isEmpty()) {
			return false;
		}

		int[] docPos = documentPositions.get(0);
		// A null document removes only the first match.
		if (docToSet == null) {
			removeRoutesPositions(docPos[0], docPos[1]);
			removeStringsPositions(docPos[2], docPos[3]);
			return true;
		}

		replaceRoutesPositions(docPos[0], docPos[1], docToSet.routes);
		replaceStringsPositions(docPos[2], docPos[3], docToSet.strings);
		return true;
	}

	/**
	 * Sets the documents, to the relative position, specified by the {@code route} parameter.
	 *
	 * @param documents list of {@link ISDMParserDocument} objects. If null object is added into the list, then the
	 *            relevant element is removed.
	 * @param route specified the route, under which the documents will be set
	 */
	@Override
	public void setDocuments(List<ISDMParserDocument> documents, String... route) throws IllegalArgumentException {

		if (documents == null) {
			throw new IllegalArgumentException("Argument 'documents' must not be null.");
		}
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		int docsSize = documents.size();
		String[] methodRoute = new String[route.length + 1];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		int docCounter = 0;
		int positionFix = 0;
		int contentFix = 0;
		ISDMParserDocument curDocument;

		List<int[]> documentPositions = getDocumentPositions(methodRoute, -1, false, true);
		// Snapshots are taken before any change; a non-SDMParserDocument entry restores both
		// arrays, undoing earlier replacements too, so a failing call leaves the document as it
		// was.
		int[] backup4Rollback = routes.clone();
		String[] values4Rollback = strings.clone();
		// Documents pair with matches in order; whichever list runs out first leaves the rest
		// unchanged. A null entry removes its match.
		for (int[] docPos : documentPositions) {
			if (docCounter == docsSize) {
				break;
			}
			curDocument = documents.get(docCounter++);
			int methodStart = docPos[0] + positionFix;
			int methodEnd = docPos[1] + positionFix;
			int contentStart = docPos[2] + contentFix;
			int contentEnd = docPos[3] + contentFix;

			if (curDocument == null) { // Remove the existing document
				removeRoutesPositions(methodStart, methodEnd);
				positionFix -= (docPos[1] - docPos[0] + 1);
				removeStringsPositions(contentStart, contentEnd);
				contentFix -= (docPos[3] - docPos[2] + 1);
				continue;
			}
			if (!(curDocument instanceof SDMParserDocument)) {

				// Value rollback.
				routes = backup4Rollback;
				strings = values4Rollback;

				throw new IllegalArgumentException("Argument 'documents' must contain only " + SDMParserDocument.class.getSimpleName() + " objects.");
			}
			// The replace helpers return the length change, which shifts every later match.
			// Example: replacing 5 route entries with 8 moves later positions by +3.
			positionFix += replaceRoutesPositions(methodStart, methodEnd, ((SDMParserDocument)curDocument).routes);
			contentFix += replaceStringsPositions(contentStart, contentEnd, ((SDMParserDocument)curDocument).strings);
		}
	}

	/**
	 * Sets the name of the specified element. The {@code route} parameter specifies the path, which leads to the
	 * specified element, contained by the document.
	 *
	 * @param newName new name of the element
	 * @param route the route under which the element should exist.
	 */
	@Override
	public void setElementName(String newName, String... route) {
		if (newName == null) {
			throw new IllegalArgumentException("Argument 'name' must not be null.");
		}
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length];
		methodRoute[0] = getElementName();
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		List<int[]> documentPositions = getDocumentPositions(methodRoute, 1, false, true);
		if (documentPositions.isEmpty()) {
			return;
		}
		int nameId = getNameId(newName, false, true);
		int[] docPos = documentPositions.get(0);
		// Only the first match is renamed; start and end ids change together so they stay paired.
		routes[docPos[0]] = nameId;
		routes[docPos[1]] = nameId * -1;
	}

	/**
	 * Sets the strings for the specified element. The {@code route} parameter specifies the path, which leads to the
	 * specified element, contained by the document.
	 *
	 * @param value the string to set
	 * @param route array of element (and attribute) names specifying a leaf string. The leaf string might have multiple
	 *            values.
	 */
	public void setString(String value, String... route) {
		List<Integer> endPositions = getStringPositions(route, 1, false, false);
		if (endPositions.isEmpty()) {
			return;
		}
		// null is stored as an empty string; write and toXMLString call methods on every entry of
		// strings.
		strings[endPositions.get(0)] = (value == null ? "" : value);
	}

	/**
	 * Sets the specified values, sequentially. If such values exist, then replaces their values with the specified
	 * ones. The {@code route} parameter specifies identify the values, which have to be updated. If list with more
	 * elements than available route's members is specified, then unexpected items are ignored.
	 *
	 * @param values list of values, which id sequentially to be added
	 * @param route array of element (and attribute) names specifying a leaf string. The leaf string might have multiple
	 *            values.
	 */
	public void setStrings(List<String> values, String... route) {
		int index = 0;
		List<Integer> endPositions = getStringPositions(route, -1, false, false);
		int size = values.size();
		// Values go to matches in order; extra values or extra matches are left alone.
		for (int position : endPositions) {
			strings[position] = values.get(index) == null ? "" : values.get(index);
			if (++index == size) {
				break;
			}
		}
	}

	/**
	 * Sets the value of the specified element. The {@code route} parameter specifies the path, which leads to the
	 * specified element, contained by the document.
	 *
	 * @param value the value to set
	 * @param route array of element (and attribute) names specifying a leaf string. The leaf string might have multiple
	 *            values.
	 */
	public void setValue(String value, String... route) throws IllegalArgumentException {
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = VALUE_STRING;
		setString(value, methodRoute);
	}

	/**
	 * Sets the specified element values, sequentially. If such leaf string exists, then replaces their values with the
	 * specified ones. The {@code route} parameter specifies identify the leaf string, which has to be updated.
	 *
	 * @param values list of values, which id sequentially to be added
	 * @param route array of element (and attribute) names specifying a leaf string. The leaf string might have multiple
	 *            values.
	 */
	@Override
	public void setValues(List<String> values, String... route) throws IllegalArgumentException {
		if (values == null) {
			throw new IllegalArgumentException("Argument 'values' must not be null.");
		}
		if (route == null) {
			throw new IllegalArgumentException("Argument 'route' must not be null.");
		}
		String[] methodRoute = new String[1 + route.length + 1];
		System.arraycopy(route, 0, methodRoute, 1, route.length);
		methodRoute[0] = getElementName();
		methodRoute[methodRoute.length - 1] = VALUE_STRING;
		setStrings(values, methodRoute);
	}

	/**
	 * The string representation of the document.
	 *
	 * @return the document in XML format.
	 */
	@Override
	public String toXMLString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		boolean isStartTagOpen = false;
		boolean isPreviousTokenAnAttribute = false;
		int valuePosition = 0;
		int stringNodeID;
		int level = 0;
		for (int node : routes) {
			stringNodeID = node;
			if (stringNodeID == VALUE_ID) { /* Value indicator */
				if (isStartTagOpen) {
					sb.append(">");
					isStartTagOpen = false;
					isPreviousTokenAnAttribute = false;
				}
				// Value strings are stored back in encoded form, so after this call the document
				// holds the escaped text. Attribute strings are encoded only in the output.
				strings[valuePosition] = getXMLEncodedString(strings[valuePosition]);
				sb.append(strings[valuePosition++]);
			}
			else if (stringNodeID == ATTRIBUTE_ID) {/* Attribute indicator */
				sb.append("=\"");
				sb.append(getXMLEncodedString(strings[valuePosition++]));
				sb.append("\"");
			}
			else if (stringNodeID > 0) {/* Start Tag */
				// level counts every entry, so it equals the current index and routes[level + 1]
				// is the next entry. An ATTRIBUTE_ID there makes this start id an attribute name,
				// not a tag.
				if (routes[level + 1] == ATTRIBUTE_ID) { // There is an Attribute id after this one, so adding an attribute.
					sb.append(" ");
					sb.append(nameMap.get(stringNodeID));
					isPreviousTokenAnAttribute = true;
				}
				else { // attribute id is not ahead
					if (isStartTagOpen) {
						sb.append(">\n");
					}
					sb.append("<");
					sb.append(nameMap.get(stringNodeID));
					if (level == 0) {// The root node.
						// Every prefix mapping is declared on the root tag, used or not.
						for (Map.Entry<String, String> uri2Prefix : prefixMapping.entrySet()) {
							sb.append(" xmlns:").append(uri2Prefix.getValue()).append("=\"").append(uri2Prefix.getKey()).append("\"");
						}
					}
					// The tag stays open so following attributes can be appended; the first value,
					// child tag or end tag closes it.
					isStartTagOpen = true;
					isPreviousTokenAnAttribute = false;
				}
			}
			else if (stringNodeID < 0) {/* Stop Tag */
				// The end id of an attribute name writes nothing; it only clears the attribute
				// flag.
				if (!isPreviousTokenAnAttribute) {
					if (isStartTagOpen) {
						sb.append(">");
						isStartTagOpen = false;
					}
					sb.append("</");
					sb.append(nameMap.get(stringNodeID * -1));
					sb.append(">");
					sb.append("\n");
				}
				else {
					isPreviousTokenAnAttribute = false;
				}
			}
			level++;
		}
		return sb.toString();
	}

	@Override
	public void write(BufferedWriter writer) throws SDMPersistenceException {
		try {
			writer.write(Integer.toString(routes.length));
			writer.newLine();
			for (int token : routes) {
				writer.write(Integer.toString(token));
				writer.newLine();
			}
			writer.write(Integer.toString(strings.length));
			writer.newLine();
			for (String str : strings) {
				// Each string is one line and is read back with one readLine, so line breaks ("\n"
				// and "\r") inside a string are dropped and do not come back after a write and read.
				if (str.contains("\n")) {
					str = str.replace("\n", "");
				}
				if (str.contains("\r")) {
					str = str.replace("\r", "");
				}
				writer.write(str);
				writer.newLine();
			}

			// Writing extensions, name and value on separate lines
			if (extensions == null) {
				writer.write(Integer.toString(0));
				writer.newLine();
			}
			else {
				writer.write(Integer.toString(extensions.size()));
				writer.newLine();
				for (Map.Entry<String, String> ext : extensions.entrySet()) {
					writer.write(ext.getKey());
					writer.newLine();
					writer.write(ext.getValue());
					writer.newLine();
				}
			}
		}
		catch (IOException e) {
			throw new SDMPersistenceException(254004, "Writing document has failed.", e);
		}
	}

	public String[] insertStringsPositions(String[] array2Insert, int position, String[] array2Insert2) {
		int array2InsertOriginalLength = array2Insert.length;
		int array2InsertLength = array2Insert2.length;
		String[] target = new String[array2InsertOriginalLength + array2InsertLength];
		System.arraycopy(array2Insert, 0, target, 0, position);
		System.arraycopy(array2Insert2, 0, target, position, array2InsertLength);
		System.arraycopy(array2Insert, position, target, position + array2InsertLength, array2InsertOriginalLength - position);
		return target;
	}

	/**
	 * Both bounds are inclusive: removing 2 to 4 drops 3 entries.
	 */
	public int[] removeRoutesPositions(int[] array2Remove, int startPosition, int endPosition) {
		int elementRemoveLength = endPosition - startPosition + 1;
		int array2RemoveLength = array2Remove.length;
		int[] target = new int[array2RemoveLength - elementRemoveLength];
		System.arraycopy(array2Remove, 0, target, 0, startPosition);
		System.arraycopy(array2Remove, endPosition + 1, target, startPosition, array2RemoveLength - (endPosition + 1));
		return target;
	}

	public String[] removeStringsPositions(String[] array2Remove, int startPosition, int endPosition) {

		int removeLength = endPosition - startPosition + 1;
		int array2RemoveLength = array2Remove.length;
		String[] target = new String[array2RemoveLength - removeLength];
		System.arraycopy(array2Remove, 0, target, 0, startPosition);
		System.arraycopy(array2Remove, endPosition + 1, target, startPosition, array2RemoveLength - (endPosition + 1));
		return target;
	}

	/**
	 * Creates and returns a copy of this object.
	 * The new object is initiated with a copy of the internal structures.
	 *
	 * @return a clone of the instance
	 */
	@Override
	public SDMParserDocument clone() throws CloneNotSupportedException {
		// The copy shares the static nameMap and prefixMapping; flags and extensions are not
		// carried over.
		SDMParserDocument result = new SDMParserDocument(routes.clone(), strings.clone());
		return result;
	}

	public int[] replaceRoutesPositions(int[] array2Remove, int startPosition, int endPosition, int[] array2Replace2) {
		int elementRemoveLength = endPosition - startPosition + 1;

		int array2RemoveLength = array2Remove.length;
		int array2ReplaceLength = array2Replace2.length;
		int[] target = new int[array2RemoveLength - elementRemoveLength + array2ReplaceLength];
		System.arraycopy(array2Remove, 0, target, 0, startPosition);
		System.arraycopy(array2Replace2, 0, target, startPosition, array2ReplaceLength);
		System.arraycopy(array2Remove, endPosition + 1, target, startPosition + array2ReplaceLength, array2RemoveLength - (endPosition + 1));
		return target;
	}

	public String[] replaceStringsPositions(String[] array2Remove, int startPosition, int endPosition, String[] array2Replace2) {
		int removeLength = endPosition - startPosition + 1;

		int array2RemoveLength = array2Remove.length;
		int array2ReplaceLength = array2Replace2.length;
		String[] target = new String[array2RemoveLength - removeLength + array2ReplaceLength];
		System.arraycopy(array2Remove, 0, target, 0, startPosition);
		System.arraycopy(array2Replace2, 0, target, startPosition, array2ReplaceLength);
		System.arraycopy(array2Remove, endPosition + 1, target, startPosition + array2ReplaceLength, array2RemoveLength - (endPosition + 1));
		return target;
	}
}
