package com.sap.mobile.lib.parser;

import android.util.Log;

import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Externalizable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStreamWriter;
import java.io.UTFDataFormatException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>ParserDocument</b> This class implements a datastructure and methods for holding parsed Atom/XML data. The
 *                       root node of an instance created without a name is 'ROOT'.
 *
 */
@Deprecated
public class ParserDocument implements IParserDocument, Externalizable
{
    public static final long                  serialVersionUID        = 1L;
    
    public static final String                LOG_TAG                 = ParserDocument.class.getName();
    
    public static final transient String      VALUE_STRING            = "'";
    public static final transient String      ATTRIBUTE_STRING        = "\"";
    
    public static final transient String      ANY_STRING              = "\\";
    
    /**
     * Must equal the nameMap indices of VALUE_STRING and ATTRIBUTE_STRING, because route matching
     * looks up these ids by name.
     */
    public static final transient int         VALUE_ID                = 1;
    public static final transient int         ATTRIBUTE_ID            = 2;
    
    /* Absolute filename under which name map is persisted */
    public static volatile String             NAMEMAP_ABSOLUTE_FILENAME = null;
    /**
     * Guards the shared nameMap in getNameId, together with its write to the file.
     */
    public static Object PERSIST_LOCK = new Object();
    
    public static final String URL_PROTOCOL_PREFIX = "://";
    
    /**
     * Marker written in place of a string that is too long for writeUTF; it is followed by the byte length and the UTF-8 bytes of the string.
     */
    public static final String                LONG_STRING_PREFIX      = "STRING_IN_BYTES";
    
    /* Array holding the parsed XML's structure information; the numbers refer to the concrete names held in the class variable nameMap. */
    public int[]                              routes;
    
    /* Additional key/value data attached to the document. */
    public Map<String, String>                extensions;
    
    /* Maps namespace URIs to their prefixes. */
    public static Map<String, String>         prefixMapping;
    
    /**
     * The list of element names; the position of a name in this list is the id used in the routes array. The first three entries are
     * reserved: null (unknown), the value marker and the attribute marker.
     */
    public static List<String>                nameMap;
    
    /* String array holding the values and attribute values of the document in order of occurrence. */
    public String[] strings;
    
    /**
     * static class initializer; populates the prefix mapping and the name map with their initial contents
     */
    static
    {
        prefixMapping = new HashMap<String, String>();
        
        prefixMapping.put("http://www.w3.org/2007/app", "app");
        prefixMapping.put("http://www.w3.org/2005/Atom", "atom");
        prefixMapping.put("http://schemas.microsoft.com/ado/2007/08/dataservices", "d");
        prefixMapping.put("http://schemas.microsoft.com/ado/2007/06/edmx", "edmx");
        prefixMapping.put("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata", "m");
        prefixMapping.put("http://www.sap.com/Protocols/SAPData", "sap");
        prefixMapping.put("http://www.sap.com/Protocols/SAPData/GenericPlayer", "gp");
        
        // Index 0 stands for unknown, and indices 1 and 2 line up with VALUE_ID and ATTRIBUTE_ID.
        // This lets value and attribute slots in routes be matched by name like elements. Element
        // names therefore start at id 3.
        nameMap = new ArrayList<String>();
        nameMap.add(null);
        nameMap.add(VALUE_STRING);
        nameMap.add(ATTRIBUTE_STRING);
    }
    
    /**
     * This indicates that this entity is a json object and has to be wrapped into { }
     */
    public boolean isJson = false;
    
    /**
     * This indicates that this entity is a complex entity
     */
    public boolean             isComplexEntity = false;
    
    /**
     * Creates an empty document with just one root element. The name of the root element will be set to 'ROOT'.
     */
    public ParserDocument()
    {
        this("ROOT");
    }
    
    /**
     * Creates an empty document with just one root element.
     * 
     * @param name The name of the root element.
     */
    public ParserDocument(final String name)
    {
        super();
        
        if (name == null)
        {
            throw new IllegalArgumentException("Argument 'name' must not be null.");
        }
        
        // The root name is added to the shared nameMap when it is unknown.
        int nameId = getNameId(name, false, true);
        
        // Set routes...
        this.routes = new int[2];
        // An empty element is its id followed by the negated id; for example, an id of 5 gives {5,
        // -5}.
        this.routes[0] = nameId;
        this.routes[1] = nameId * -1;
        
        // Set strings...
        this.strings = new String[0];
    }
    
    /**
     * Creates a deep copy of the passed document.
     * 
     * @param document The document that provides the data to populate the new instance with.
     */
    public ParserDocument(final ParserDocument document)
    {
        // Only routes and strings are copied; the flags and extensions keep their defaults.
        super();
        
        if (document == null)
        {
            throw new IllegalArgumentException("Argument 'document' must not be null.");
        }
        
        // Set routes...
        this.routes = document.routes.clone();
        
        // Set strings...
        this.strings = document.strings.clone();
    }
    
    /**
     * Same root element as the default constructor, with the complex entity flag set.
     */
    public ParserDocument(boolean isComplexEntity)
    {
        this("ROOT");
        this.isComplexEntity = isComplexEntity;
    }
    
    /**
     * Creates a document out of the passed routes and values arrays.
     * 
     * @param routes An array containing the navigation information.
     * @param strings An array containing all strings of the document.
     */
    public ParserDocument(final int[] routes, String[] strings)
    {
        super();
        
        if (routes == null)
        {
            throw new IllegalArgumentException("Argument 'routes' must not be null.");
        }
        
        if (strings == null)
        {
            throw new IllegalArgumentException("Argument 'values' must not be null.");
        }
        
        this.routes = routes;
        
        // Translate XML-Encoding to special character sequences...
        int i = 0;
        // Entities are decoded in place in the passed array, and both arrays are kept without
        // copying, so later changes through the caller's references show up here.
        for (String string : strings)
        {
            strings[i++] = getXMLDecodedString(string);
        }
        
        this.strings = strings;
    }
    
    /**
     * Creates an empty document with just one root element.
     * 
     * @param name The name of the root element.
     * @param isJson defines whether the document is a json document or not.
     */
    public ParserDocument(final String name, boolean isJson)
    {
        super();
        
        this.isJson = isJson;
        
        if (name == null)
        {
            throw new IllegalArgumentException("Argument 'name' must not be null.");
        }
        
        int nameId = getNameId(name, false, true);
        
        this.routes = new int[2];
        this.routes[0] = nameId;
        this.routes[1] = nameId * -1;
        
        this.strings = new String[0];
    }
    
    /**
     * Name of the element whose id is at routes[1], which is the first child of the root.
     */
    private String getFunctionName() 
    {
        return nameMap.get(this.routes[1]);
    }
    
    /**
     * @param names is a list of namespace uris which maps uri's to aliases i.e.: "http://www.w3.org/2005/Atom, atom"!
     */
    public static void setPrefixMapping(Map<String, String> names)
    {
        prefixMapping = names;
    }
    
    /**
     * Returns the id of the passed name in the name map. Optionally a name without prefix may match a prefixed entry, and unknown names
     * may be added to the name map.
     * 
     * @return The id of the name, or 0 if it is unknown and must not be added.
     */
    public static int getNameId(final String name, boolean allow_prefixwildcard, boolean po_add)
    {
        // nameMap is shared by all documents. This lock covers the lookup, the append and the file
        // write, so two threads adding the same name cannot get different ids.
        synchronized(PERSIST_LOCK)
        {
            // standard means; the strings are found 'as is' 
            for (int i = nameMap.size() - 1; i >= 0; --i)
            {
                if (name.equals(nameMap.get(i)))
                {
                    return i;
                }
            }
            
            // if enabled; the prefixes are ignored; 
            if (allow_prefixwildcard && name.indexOf(':')<0)
            {
                int lv_candidate = -1;
                // Stops above 0 so the null entry is never dereferenced. Only entries with a
                // non-empty local part after the colon take part.
                for (int i = nameMap.size() - 1; i > 0; --i)
                {
                    final String lv_entry = nameMap.get(i);
                    int pos = lv_entry.indexOf(':');
                    if (pos >=0 && lv_entry.length()!=pos+1)
                    {
                        if (name.equals(lv_entry.substring(pos+1))) 
                        {
                            if (lv_candidate > -1)
                            {
                                throw new IllegalArgumentException (name+" is + ambigous; it can be matched with several prefixes.");
                            }
                            lv_candidate = i;                                
                        }
                        if (lv_candidate > -1) return lv_candidate;
                    }
                }
            }            
            
            // add only if desired
            if (!po_add) return 0; // 0 = unknown
            
            // A new name always gets the next free id, size - 1 after the append, and the whole
            // map is rewritten to the file on every addition.
            nameMap.add(name);
            
            // persist the name map in case a file name was provided
            try
            {
                persistNameMap();
            }
            catch (IOException exception)
            {
                // A failed write only logs; the name stays added in memory and its id is still
                // returned.
                Log.e(LOG_TAG, "Unable to persist changed name map.");
            }
            
            return nameMap.size() - 1;
        }
    }
    
    public static List<String> getNameMap()
    {
        return nameMap;
    }
    
    public static String getPrefix(final String namespace)
    {
        return ParserDocument.prefixMapping.get(namespace);
    }
    
    public static Map<String, String> getPrefixMapping()
    {
        return ParserDocument.prefixMapping;
    }
    
    // //////////////////////////////////////////////////////////////////
    // Class Level Helper
    // //////////////////////////////////////////////////////////////////
    
    private String getXMLDecodedString(String encodedString)
    {
        String decodedString = encodedString;
        
        // Restores the five predefined XML entities; any other entity text is left as it is.
        if (decodedString.contains("&amp;"))
        {
            decodedString = decodedString.replaceAll("&amp;", "&");
        }
        
        if (decodedString.contains("&quot;"))
        {
            decodedString = decodedString.replaceAll("&quot;", "\"");
        }
        
        if (decodedString.contains("&lt;"))
        {
            decodedString = decodedString.replaceAll("&lt;", "<");
        }
        
        if (decodedString.contains("&gt;"))
        {
            decodedString = decodedString.replaceAll("&gt;", ">");
        }
        
        if (decodedString.contains("&apos;"))
        {
            decodedString = decodedString.replaceAll("&apos;", "'");
        }
        
        return decodedString;
    }
    
    private String getXMLEncodedString(String decodedString)
    {
        String encodedString = decodedString;
        
        // "&" must be encoded first; otherwise the "&" of entities produced by the later steps
        // would be escaped again ("<" would become "&amp;lt;"). None of these characters is
        // special in a regex, so replaceAll replaces them literally.
        if (encodedString.contains("&"))
        {
            encodedString = encodedString.replaceAll("&", "&amp;");
        }
        
        if (encodedString.contains("\""))
        {
            encodedString = encodedString.replaceAll("\"", "&quot;");
        }
        
        if (encodedString.contains("<"))
        {
            encodedString = encodedString.replaceAll("<", "&lt;");
        }
        
        if (encodedString.contains(">"))
        {
            encodedString = encodedString.replaceAll(">", "&gt;");
        }
        
        if (encodedString.contains("'"))
        {
            encodedString = encodedString.replaceAll("'", "&apos;");
        }
        
        return encodedString;
    }
    
    /**
     * Stores all names stored in the name map to the file. Nothing is done if no file name was set.
     * 
     * @throws IOException If the file is not available.
     */
    public static void persistNameMap() throws IOException
    {
        // A null file name turns persistence off, so getNameId then only grows the map in memory.
        if (NAMEMAP_ABSOLUTE_FILENAME == null)
        {
            return;
        }
        
        FileOutputStream fos = null;
        File file = null;
        
        try
        {   // Create file to store nameMap...
        
            file = new File(NAMEMAP_ABSOLUTE_FILENAME);
            
            // If the file does not exist, we create an empty file.
            if (!file.exists())
            {
                file.createNewFile();
            }
            
            // Write to file...
            fos = new FileOutputStream(file);
            // The file is opened without append, so each call replaces its contents with the full
            // current map.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, Charset.forName("UTF-8")), 16384);
            
            writeNameMap(writer);
            
            writer.flush();
        }
        finally
        {
            if (fos != null)
            {
                fos.close();
            }
        }
    }
    
    public static void readNameMap(BufferedReader reader) throws IOException
    {
        BoundedBufferedReader bufferedReader = new BoundedBufferedReader(reader);
        
        int i;
        int lNumberOfnamespaces = 0;
        String lNamespaceURI = null;
        
        prefixMapping = new HashMap<String, String>();
        // The count is one char written by writeNameMap, read as a raw char value, not as a number
        // in text.
        lNumberOfnamespaces = bufferedReader.read();
        
        for (i = 0; i < lNumberOfnamespaces; ++i)
        {
            lNamespaceURI = bufferedReader.readLine();
            prefixMapping.put(lNamespaceURI, bufferedReader.readLine());
        }
        
        // The map is rebuilt from scratch with the three reserved entries first, so each name
        // keeps the id it had when written: line k of the names section becomes id k + 3.
        nameMap = new ArrayList<String>();
        nameMap.add(null);
        nameMap.add(VALUE_STRING);
        nameMap.add(ATTRIBUTE_STRING);
        
        for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine())
        {
            nameMap.add(line);
        }
    }
    
    /**
     * Checks if the passed path contains any URL protocol prefix like HTTP or HTTPS and returns it unchanged if it does. Otherwise, it constructs a new URL out of the passed host root, adding a missing trailing slash, so that it
     * contains the passed path and returns the constructed URL.
     * 
     * @param rootPath The host root URL path.
     * @param urlPath The URL path to be contained in the returned URL.
     * 
     * @return The passed URL path if it contains any URL protocol prefix or the root path is empty, otherwise the combination of the host root URL path and the URL path.
     */
    public static String resolveUrl(String rootPath, String urlPath)
    {
        // Returns urlPath unchanged when there is no usable root or urlPath already has a
        // protocol.
        if ((rootPath == null) || (rootPath.trim().length() == 0) || urlPath.contains(URL_PROTOCOL_PREFIX))
        {
            return urlPath;
        }
        
        String returnedPath;
        
        // Add trailing slash...
        if (!rootPath.endsWith("/"))
        {
            rootPath += "/";
        }
        
        if (!urlPath.startsWith("/"))
        {
            returnedPath = rootPath + urlPath;
        }
        else
        {
            int protocolIndex = rootPath.indexOf(URL_PROTOCOL_PREFIX);
            if (protocolIndex > -1)
            {
                protocolIndex += 3;
            }
            else
            {
                protocolIndex = 0;
            }
            int slashIndex = rootPath.indexOf('/', protocolIndex);
            if (slashIndex == (rootPath.length() - 1))
            {
                returnedPath = rootPath + urlPath;
            }
            else
            {
                returnedPath = rootPath.substring(0, slashIndex + 1) + urlPath;
            }
        }
        
        return returnedPath;
    }
    
    public static void setNameMap(List<String> persistedNameMap)
    {
        nameMap = persistedNameMap;
    }
    
    /**
     * Format: the namespace count as a single char (not digits, so it must stay below 65536), then
     * URI and prefix on separate lines, then one name per line. readNameMap reads the count back
     * with read().
     */
    public static void writeNameMap(BufferedWriter writer) throws IOException
    {
        // ///////////////////////////////////////////
        // Write namespaces...
        // ///////////////////////////////////////////
        writer.write(prefixMapping.size());
        
        for (Map.Entry<String, String> entry : prefixMapping.entrySet())
        {
            writer.write(entry.getKey());
            writer.write('\n');
            writer.write(entry.getValue());
            writer.write('\n');
        }
        
        // ///////////////////////////////////////////
        // Write names...
        // ///////////////////////////////////////////
        
        // Skip constant tags...
        for (int i = 3; i < nameMap.size(); i++)
        {
            writer.write(nameMap.get(i));
            writer.write('\n');
        }
    }
    
    /**
     * Sets the file name under which the name map is persisted and writes the name map to the passed writer.
     */
    public static void writeNameMap(String absoluteFileName, BufferedWriter writer) throws IOException
    {
        NAMEMAP_ABSOLUTE_FILENAME = absoluteFileName;
        writeNameMap(writer);
    }
    
    /**
     * @param namespace The namespace URI.
     * @return The prefix mapped to the namespace URI.
     */
    @Override
    public String getPrefixForUri(String namespace)
    {
        return prefixMapping.get(namespace);
    }
    
    // //////////////////////////////////////////////////////////////////
    // Attributes Handling
    // //////////////////////////////////////////////////////////////////
    
    @Override
    public String getAttribute(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = ATTRIBUTE_STRING;
        
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(composedRoute, 1, false, false);
        
        if (stringPositions.isEmpty())
        {
            // Returns null when the element or the attribute does not exist.
            return null;
        }
        
        // Read string at the calculated positions...
        int position = stringPositions.get(0);
        return getXMLDecodedString(strings[position]);
    }
    
    /**
     * Returns all matching attributes in order of occurrence.
     */
    @Override
    public List<String> getAttributes(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        int pathLength = route.length;
        
        if (pathLength == 0)
        {
            // With no route, all attributes of this element are returned.
            return getChildAttributes();
        }
        
        // Add element name...
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = ATTRIBUTE_STRING;
        
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(composedRoute, -1, false, false);
        List<String> attributes = new ArrayList<String>();
        
        for (int position : stringPositions)
        {
            attributes.add(getXMLDecodedString(strings[position]));
        }
        
        return attributes;
    }
    
    @Override
    public Map<String, String> getChildAttributeMap(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 3];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        // The wildcard level matches every attribute name below the element.
        composedRoute[pathLength + 1] = ANY_STRING; // Any element.
        composedRoute[pathLength + 2] = ATTRIBUTE_STRING;
        
        // Find all string positions in the passed route, each preceded by the id of the attribute name...
        List<Integer> stringPositions = getStringPositions(composedRoute, -1, true, false);
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        
        for (int nameIndex, valueIndex, i = 0, max = stringPositions.size(); i < max; i += 2)
        {
            // reportElementIds makes entries come in pairs: the attribute's name id, then its
            // string position. Values are taken as stored, without entity decoding.
            nameIndex = stringPositions.get(i); // first one is name
            valueIndex = stringPositions.get(i + 1); // second one is value
            
            // put name/value pair in map
            attributes.put(nameMap.get(nameIndex), strings[valueIndex]);
        }
        
        return attributes;
    }
    
    @Override
    public List<String> getChildAttributes(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 3];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = ANY_STRING; // Any element.
        composedRoute[pathLength + 2] = ATTRIBUTE_STRING;
        
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(composedRoute, -1, false, false);
        List<String> attributes = new ArrayList<String>();
        
        for (int position : stringPositions)
        {
            attributes.add(strings[position]);
        }
        
        return attributes;
    }
    
    /**
     * Inserts the passed routes at the given position of this document's routes.
     */
    public void insertRoutesPositions(int point_route, int[] pai_routes)
    {
        routes = insertRoutePositions(routes, point_route, pai_routes);
    }
    
    /**
     * inserts routes to array of routes and returns an intermediate array without setting instance variable
     */
    public int[] insertRoutePositions(final int[] archive, final int point_route, int[] pai_route)
    {
        int lv_s = archive.length;
        int lv_i = pai_route.length;
        int[] lv_p = new int[lv_s + lv_i];
        
        // point_route may range from 0 to the array length. Entries before it stay, the new ones
        // follow, and the rest is shifted right by their count.
        System.arraycopy(archive, 0, lv_p, 0, point_route);
        System.arraycopy(pai_route, 0, lv_p, point_route, lv_i);
        System.arraycopy(archive, point_route, lv_p, point_route + lv_i, lv_s - point_route);
        
        return lv_p;
    }
    
    /**
     * Inserts the passed strings at the given position of this document's strings.
     */
    public void insertStringsPositions(int point_string, String[] pas_strings)
    {
        strings = insertStringsPositions(strings, point_string, pas_strings);
    }
    
    /**
     * inserts strings to array of strings and returns an intermediate array without setting instance variable
     */
    public String[] insertStringsPositions(final String[] archive, final int point_string, String[] pas_route)
    {
        int lv_s = archive.length;
        int lv_i = pas_route.length;
        String[] lv_p = new String[lv_s + lv_i];
        
        System.arraycopy(archive, 0, lv_p, 0, point_string);
        System.arraycopy(pas_route, 0, lv_p, point_string, lv_i);
        System.arraycopy(archive, point_string, lv_p, point_string + lv_i, lv_s - point_string);
        
        return lv_p;
    }
    
    /**
     * matches a name to a route string returns true if 'name' matches 'route'
     */
    public boolean isMatched(String name, String route)
    {
        // A null name matches only a null route.
        if (name == null)
        {
            // only if route is null ...
            return route == null;
        }
        // A full name match ignores case, while the local-part match below does not: "d:Name"
        // matches "D:NAME" and "Name", but not "name".
        if (name.equalsIgnoreCase(route))
        {
            return true;
        }
        
        if (ANY_STRING.equalsIgnoreCase(route))
        {
            return true;
        }
        
        // A prefixed route must match the full name, so "atom:id" never matches "app:id".
        if (route.indexOf(':') > -1)
        {
            return false;
        }
        
        // A name without a colon, or with nothing after it, has no local part to compare.
        int lv_pos = name.indexOf(':');
        
        if (lv_pos < 0 || lv_pos == name.length() - 1)
        {
            return false;
        }
        
        return name.substring(lv_pos + 1).equals(route);
    }
    
    @Override
    public void putAttribute(final String attrValue, final String... route) throws IllegalArgumentException
    {
        if (attrValue == null)
        {
            throw new IllegalArgumentException("Argument 'value' must not be null.");
        }
        
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        composedRoute[0] = getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        composedRoute[pathLength + 1] = ATTRIBUTE_STRING;
        
        // Find all string positions in the passed route; the last entry is the maximum matched depth...
        List<Integer> stringPositions = getStringPositions(composedRoute, -1, false, true);
        int positionCount = stringPositions.size();
        
        // Check if there is at least one existing string...
        if (positionCount > 1)
        {
            // Strings exist, so set them all...
            for (int i = 0; i < (positionCount - 1); i++)
            {
                int stringPosition = stringPositions.get(i);
                strings[stringPosition] = attrValue;
            }
        }
        else
        {
            // No string exists, so add one..
            composedRoute = new String[pathLength + 1];
            // Same as in putValue, except the created slot is ATTRIBUTE_ID. The last route name
            // therefore becomes the attribute's name element.
            composedRoute[0] = getElementName();
            System.arraycopy(route, 0, composedRoute, 1, pathLength);
            
            // This is the length of the route part that already exists.
            int positionRef = stringPositions.get(0);
            
            // Insert the attribute...
            putString(ATTRIBUTE_ID, attrValue, positionRef + 1, composedRoute);
        }
    }
    
    // //////////////////////////////////////////////////////////////////
    // Document Handling
    // //////////////////////////////////////////////////////////////////
    
    @Override
    public List<IParserDocument> getChildDocuments(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        composedRoute[0] = getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        composedRoute[pathLength + 1] = ANY_STRING;
        
        // Find all array positions that correspond to the passed route...
        List<int[]> positionMaps = getDocumentPositions(composedRoute, -1, false, true);
        IParserDocument document;
        List<IParserDocument> documents = new ArrayList<IParserDocument>();
        String[] partialStrings;
        
        for (int[] positionMap : positionMaps)
        {
            // Create new document and add it to the documents list...
            partialStrings = new String[positionMap[3] - positionMap[2] + 1];
            System.arraycopy(strings, positionMap[2], partialStrings, 0, partialStrings.length);
            
            int i = 0;
            for (String string : partialStrings)
            {
                partialStrings[i++] = getXMLDecodedString(string);
            }
            
            int[] partialRoutes = new int[positionMap[1] - positionMap[0] + 1];
            System.arraycopy(routes, positionMap[0], partialRoutes, 0, partialRoutes.length);
            
            document = new ParserDocument(partialRoutes, partialStrings);
            documents.add(document);
        }
        
        return documents;
    }
    
    @Override
    public List<IParserDocument> getChildDocumentsWithAttribute(String attrName, String attrValue, String... route)
    {
        return getChildDocumentsWithAttribute(attrName, attrValue, false, route);
    }
    
    @Override
    public List<IParserDocument> getChildDocumentsWithAttribute(String attrName, String attrValue, boolean exclusive, String... route)
    {
        // Check if passed arguments are valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        if (attrName == null)
        {
            throw new IllegalArgumentException("Argument 'fieldName' must not be null.");
        }
        
        if (attrValue == null)
        {
            throw new IllegalArgumentException("Argument 'fieldValue' must not be null.");
        }
        
        List<IParserDocument> documents = getChildDocuments(route);
        IParserDocument document;
        int documentCount = documents.size();
        String fieldValue;
        
        // Loop through all found documents and remove the ones that don't match...
        for (int i = 0; i < documentCount; i++)
        {
            document = documents.get(i);
            
            fieldValue = document.getAttribute(attrName);
            
            if ((!attrValue.equals(fieldValue)) || (exclusive && (fieldValue == null)))
            {
                // The documents attribute value does not match the passed one, so remove it...
                documents.remove(i--);
                documentCount--;
                continue;
            }
        }
        
        return documents;
    }
    
    /**
     * locates a sub-document within this document based on a particular route
     */
    @Override
    public ParserDocument getDocument(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        int pathLength = route.length;
        
        if (pathLength == 0)
        {
            // An empty route returns this instance, not a copy.
            return this;
        }
        
        // Add element name...
        String[] composedRoute = new String[pathLength + 1];
        
        composedRoute[0] = getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        // Find the position of the child document that matches the passed route...
        List<int[]> positions = getDocumentPositions(composedRoute, 1, false, true);
        
        if (positions.isEmpty())
        {
            return null;
        }
        
        int[] positionMap = positions.get(0);
        
        // Create new document...
        String[] partialStrings = new String[positionMap[3] - positionMap[2] + 1];
        System.arraycopy(strings, positionMap[2], partialStrings, 0, partialStrings.length);
        
        int i = 0;
        for (String string : partialStrings)
        {
            partialStrings[i++] = getXMLDecodedString(string);
        }
        
        int[] partialRoutes = new int[positionMap[1] - positionMap[0] + 1];
        System.arraycopy(routes, positionMap[0], partialRoutes, 0, partialRoutes.length);
        
        return new ParserDocument(partialRoutes, partialStrings);
    }
    
    @Override
    public IParserDocument getDocumentWithAttribute(String attrName, String attrValue, String... route)
    {
        return getDocumentWithAttribute(attrName, attrValue, false, route);
    }
    
    @Override
    public IParserDocument getDocumentWithAttribute(String attrName, String attrValue, boolean exclusive, String... route)
    {
        // Check if passed arguments are valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        if (attrName == null)
        {
            throw new IllegalArgumentException("Argument 'fieldName' must not be null.");
        }
        
        if (attrValue == null)
        {
            throw new IllegalArgumentException("Argument 'fieldValue' must not be null.");
        }
        
        List<IParserDocument> documents = getDocumentsWithAttribute(attrName, attrValue, exclusive, route);
        
        if (documents.isEmpty())
        {
            return null;
        }
        else
        {
            return documents.get(0);
        }
    }
    
    // //////////////////////////////////////////////////////////////////
    // Element Handling
    // //////////////////////////////////////////////////////////////////
    
    /**
     * Returns all matching documents in order of occurrence.
     */
    @Override
    public List<IParserDocument> getDocuments(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        int pathLength = route.length;
        
        if (pathLength == 0)
        {
            // With no route, all direct children are returned.
            return getChildDocuments();
        }
        
        String[] composedRoute = new String[pathLength + 1];
        composedRoute[0] = this.getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        // Find the positions of the child documents that match the passed route...
        List<int[]> positions = getDocumentPositions(composedRoute, -1, false, true);
        String[] partialStrings;
        IParserDocument document;
        List<IParserDocument> documents = new ArrayList<IParserDocument>();
        
        // For each found position add a new document to the result list...
        for (int[] positionMap : positions)
        {
            // Create new document and add it to the documents list...
            partialStrings = new String[positionMap[3] - positionMap[2] + 1];
            System.arraycopy(strings, positionMap[2], partialStrings, 0, partialStrings.length);
            
            int[] partialRoutes = new int[positionMap[1] - positionMap[0] + 1];
            System.arraycopy(routes, positionMap[0], partialRoutes, 0, partialRoutes.length);
            
            document = new ParserDocument(partialRoutes, partialStrings);
            documents.add(document);
        }
        
        return documents;
    }
    
    @Override
    public List<IParserDocument> getDocumentsWithAttribute(String attrName, String attrValue, String... route)
    {
        return getDocumentsWithAttribute(attrName, attrValue, false, route);
    }
    
    @Override
    public List<IParserDocument> getDocumentsWithAttribute(String attrName, String attrValue, boolean exclusive, String... route)
    {
        // Check if passed arguments are valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        if (attrName == null)
        {
            throw new IllegalArgumentException("Argument 'fieldName' must not be null.");
        }
        
        if (attrValue == null)
        {
            throw new IllegalArgumentException("Argument 'fieldValue' must not be null.");
        }
        
        List<IParserDocument> documents = getDocuments(route);
        IParserDocument document;
        int documentCount = documents.size();
        String fieldValue;
        
        // Loop through all found documents and remove the ones that don't match...
        for (int i = 0; i < documentCount; i++)
        {
            document = documents.get(i);
            
            fieldValue = document.getAttribute(attrName);
            
            // With exclusive set, documents lacking the attribute are kept; only documents with a
            // different non-null value are removed. Without it, every document whose value is not
            // equal is removed.
            if ((!attrValue.equals(fieldValue)) && ((fieldValue != null) || !exclusive))
            {
                // The documents attribute value does not match the passed one, so remove it...
                documents.remove(i--);
                documentCount--;
                continue;
            }
        }
        
        return documents;
    }
    
    /**
     * Returns the name of the root element of this document.
     */
    @Override
    public String getElementName()
    {
        return nameMap.get(this.routes[0]);
    }
    
    public String getExtension(final String name)
    {
        return this.extensions == null ? null : this.extensions.get(name);
    }
    
    public void putExtension(final String name, final String value)
    {
        // extensions is created only on the first put, so getExtension returns null for every name
        // until then.
        if (this.extensions == null)
        {
            this.extensions = new HashMap<String, String>();
        }
        
        this.extensions.put(name, value);
    }
    
    @Override
    public String getFunctionImportComplexPropertyValue(final String... attrNames)
    {
        if (attrNames == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = attrNames.length;
        String[] composedRoute = new String[pathLength + 3];
        
        // ... as part of the function import node.
        composedRoute[0] = "ROOT";
        // The route starts from the literal root name and the first child's name, not from
        // getElementName.
        composedRoute[1] = getFunctionName();
        System.arraycopy(attrNames, 0, composedRoute, 2, pathLength);
        composedRoute[pathLength + 2] = VALUE_STRING;
        
        // Find all string positions in the passed route...
        List<Integer> stringPositions = this.getStringPositions(composedRoute, 1, false, false);
        
        if (stringPositions.isEmpty())
        {
            return null;
        }
        
        // Read string at the calculated positions...
        int position = stringPositions.get(0);
        return getXMLDecodedString(strings[position]);
    }
    
    // ////////////////////////////////////////////////////////////////
    // Navigation Helper
    // ////////////////////////////////////////////////////////////////
    
    /**
     * Runs through the routes and collects the positions of all elements matching the passed route. Each entry of the returned list holds the
     * start and end position in the routes array and the start and end position in the strings array of one matching element.
     * 
     * @param routeString The route of element names; "\\" matches any element.
     * @param maximumMatches The number of matches after which the search stops, -1 for all.
     * @param reportMaximumDepth If true, an entry holding the deepest matched route level is appended.
     * @param skipAttributes If true, matching attribute elements are not reported.
     */
    public List<int[]> getDocumentPositions(final String[] routeString, final int maximumMatches, final boolean reportMaximumDepth, final boolean skipAttributes)
    {
        List<int[]> matchIndices = new ArrayList<int[]>();
        int routeLength = routeString.length;
        
        // An empty route matches the complete document.
        if (routeLength == 0)
        {
            // An empty route selects the whole document. With reportMaximumDepth set, the depth
            // entry is 0.
            matchIndices.add(new int[] { 0, this.routes.length - 1, 0, this.strings.length - 1 });
            if (reportMaximumDepth)
            {
                matchIndices.add(new int[] { 0 });
            }
            return matchIndices;
        }
        
        // matchedRoute[level] holds the id first matched at that level, or 0 when the route level
        // is "\\". This lets a later sibling be compared by id only.
        final int[] matchedRoute = new int[routeLength]; // Tag matched at each route level; 0 for any element.
        final int tags_length = routes.length;
        
        int skippedTag = 0; // Closing tag of the element currently skipped; 0 if none.
        int maximumDepth = 0; // Deepest route level matched so far.
        int nestedCount = 0; // Nested elements with the same name inside the skipped element.
        int depth = 0; // Current route level.
        int stringCount = 0; // Number of strings passed so far.
        int matchStart = -1; // Route position of the current match.
        int parentEnd = -1; // Closing tag of the current parent element.
        int expectedTag = -1; // Tag already matched at the current level; -1 if none.
        int matchStringStart = -1; // String position of the current match.
        
        for (int tag_index = 0; tag_index < tags_length; tag_index++)
        {
            int tag = routes[tag_index];
            
            // A new opening tag with the same id as the skipped element counts one nesting level.
            // Its closing tag must then be consumed before the skipped element is taken as closed;
            // otherwise <a><a/></a> would end the skip too early.
            if (skippedTag != 0 && tag == skippedTag * -1)
            {
                nestedCount++;
            }
            else if (skippedTag != 0 && tag != skippedTag)
            {
                if (tag == VALUE_ID || tag == ATTRIBUTE_ID)
                {
                    stringCount++;
                }
            }
            else if (skippedTag != 0)
            {
                // End of the skipped element reached...
                if (nestedCount > 0)
                {
                    nestedCount--;
                }
                else
                {
                    if (matchStart != -1)
                    {
                        // An element whose next route entry is ATTRIBUTE_ID is an attribute (name
                        // id, 2, negated name id). With skipAttributes set, such elements are
                        // passed over, but they still end the pending match.
                        if (!skipAttributes || routes[matchStart + 1] != ATTRIBUTE_ID)
                        {
                            // Entry layout: {route start, route end (closing tag), first string
                            // index, last string index}. For an element without strings the last
                            // index is one below the first, for example {4, 5, 3, 2}, so the
                            // callers' length formula end - start + 1 gives 0.
                            matchIndices.add(new int[] { matchStart, tag_index, matchStringStart, stringCount - 1 });
                            
                            // maximumMatches of 1 returns after the first match; -1 never equals a
                            // list size, so every match is collected.
                            if (maximumMatches == matchIndices.size())
                            {
                                if (reportMaximumDepth)
                                {
                                    matchIndices.add(new int[] { maximumDepth });
                                }
                                return matchIndices;
                            }
                        }
                        matchStart = -1;
                        matchStringStart = -1;
                    }
                    else if (tag == VALUE_ID || tag == ATTRIBUTE_ID)
                    {
                        stringCount++;
                    }
                    skippedTag = 0;
                }
            }
            else if (tag == parentEnd)
            {
                // The parent element is closed, so step one level up...
                if (depth == 0)
                {
                    // The closing tag of the outermost matched element ends the walk, so anything
                    // after it in routes is never visited.
                    if (reportMaximumDepth)
                    {
                        matchIndices.add(new int[] { maximumDepth });
                    }
                    return matchIndices;
                }
                depth--;
                expectedTag = matchedRoute[depth];
                parentEnd = depth != 0 ? matchedRoute[depth - 1] * -1 : -1;
            }
            else
            {
                // A tag fails to match when all three hold. It is not a wildcard level, or it is a
                // closing tag. It differs from the id already fixed for this level. And either
                // that id is fixed (>= 0) or the name does not pass isMatched. Once a level has
                // matched a concrete id, later siblings at that level must carry the same id;
                // names are compared only for the first hit.
                if ((expectedTag != 0 || tag <= -1) && expectedTag != tag && (expectedTag >= 0 || !isMatched(nameMap.get(tag), routeString[depth])))
                {
                    // No match; skip the element or count the string...
                    if (tag != VALUE_ID && tag != ATTRIBUTE_ID)
                    {
                        skippedTag = tag * -1;
                    }
                    else
                    {
                        stringCount++;
                    }
                    continue;
                }
                
                if (maximumDepth < depth)
                {
                    // Fixed only the first time a level is reached, so the first matching name at
                    // a level decides the id for the whole search.
                    matchedRoute[depth] = ANY_STRING.equals(routeString[depth]) ? 0 : tag;
                    maximumDepth = depth;
                }
                
                if (depth == routeLength - 1)
                {
                    // Last node in route; the element is reported when it is closed
                    skippedTag = tag * -1;
                    // The last route level is reached. The element is skipped to its closing tag,
                    // and only then is its full route and string range recorded.
                    matchStart = tag_index;
                    matchStringStart = stringCount;
                }
                else
                {
                    parentEnd = tag * -1;
                    depth++;
                    // Entering a level that was already matched before reuses its fixed id; a
                    // level never reached yet (-1) falls back to name matching.
                    expectedTag = depth <= maximumDepth ? matchedRoute[depth] : -1;
                }
            }
        }
        
        if (reportMaximumDepth)
        {
            matchIndices.add(new int[] { maximumDepth });
        }
        
        return matchIndices;
    }
    
    /**
     * Runs through the routes and collects the positions in the strings array of all strings matching the passed route.
     * 
     * @param routeString The route of element names ending with the value or attribute marker; "\\" matches any element.
     * @param totalMatches The number of matches after which the search stops, -1 for all.
     * @param reportElementIds If true, each position is preceded by the name id of the element holding the string.
     * @param reportMaximumDepth If true, the deepest matched route level is appended.
     */
    public List<Integer> getStringPositions(final String[] routeString, final int totalMatches, final boolean reportElementIds, final boolean reportMaximumDepth)
    {
        final ArrayList<Integer> resultMatchList = new ArrayList<Integer>();
        
        // With element ids each hit adds two entries (id, then position), so the stop count is
        // doubled. A totalMatches of 1 stops after 2 entries; -1 stays negative and never equals a
        // size, so the search runs to the end.
        int maximumMatches = reportElementIds ? totalMatches * 2 : totalMatches;
        
        final int routeLength = routeString.length;
        final int[] matchedRoute = new int[routeLength]; // Tag matched at each route level; 0 for any element.
        
        final int[] tags = routes;
        
        int depth = 0; // Current route level.
        int skippedTag = 0; // Closing tag of the element currently skipped; 0 if none.
        int maximumDepth = -1; // Deepest route level matched so far.
        int nestedCount = 0; // Nested elements with the same name inside the skipped element.
        int parentEnd = -1; // Closing tag of the current parent element.
        int expectedTag = -1; // Tag already matched at the current level; -1 if none.
        int strings_crawled = 0; // Number of strings passed so far.
        
        for (int rOpCoded : tags)
        {
            if (skippedTag != 0 && rOpCoded == skippedTag * -1)
            {
                nestedCount++;
            }
            else if (skippedTag != 0 && rOpCoded != skippedTag)
            {
                if (rOpCoded == VALUE_ID || rOpCoded == ATTRIBUTE_ID)
                {
                    strings_crawled++;
                }
            }
            else if (skippedTag != 0)
            {
                // End of the skipped element reached...
                if (nestedCount > 0)
                {
                    nestedCount--;
                }
                else
                {
                    if (rOpCoded == VALUE_ID || rOpCoded == ATTRIBUTE_ID)
                    {
                        strings_crawled++;
                    }
                    skippedTag = 0;
                }
            }
            else if (rOpCoded == parentEnd)
            {
                // The parent element is closed, so step one level up...
                if (depth == 0)
                {
                    if (reportMaximumDepth)
                    {
                        resultMatchList.add(maximumDepth);
                    }
                    return resultMatchList;
                }
                depth--;
                expectedTag = matchedRoute[depth];
                parentEnd = depth != 0 ? matchedRoute[depth - 1] * -1 : -1;
            }
            else
            {
                // Same matching rule as in getDocumentPositions. The extra size check keeps ids
                // outside nameMap from reaching nameMap.get. Value and attribute slots (ids 1 and
                // 2) match the marker level because nameMap holds VALUE_STRING and
                // ATTRIBUTE_STRING at exactly those indices.
                if ((expectedTag != 0 || rOpCoded <= -1) && expectedTag != rOpCoded
                        && (expectedTag >= 0 || rOpCoded >= nameMap.size() || !isMatched(nameMap.get(rOpCoded), routeString[depth])))
                {
                    // No match; skip the element or count the string...
                    if (rOpCoded != VALUE_ID && rOpCoded != ATTRIBUTE_ID)
                    {
                        skippedTag = rOpCoded * -1;
                        continue;
                    }
                    strings_crawled++;
                    continue;
                }
                
                if (maximumDepth < depth)
                {
                    matchedRoute[depth] = ANY_STRING.equals(routeString[depth]) ? 0 : rOpCoded;
                    maximumDepth = depth;
                }
                
                if (depth == routeLength - 1)
                {
                    // a new hit
                    if (reportElementIds)
                    {
                        // parentEnd holds the negated id of the element that owns the string, so
                        // negating it again gives that element's name id for nameMap.
                        resultMatchList.add(parentEnd * -1);
                    }
                    
                    // The string index is the count of value and attribute slots passed so far,
                    // because strings holds one entry per slot in route order.
                    resultMatchList.add(strings_crawled++);
                    
                    if (maximumMatches == resultMatchList.size())
                    {
                        if (reportMaximumDepth)
                        {
                            resultMatchList.add(maximumDepth);
                        }
                        return resultMatchList;
                    }
                    
                    // Skip the rest of the parent element...
                    depth--;
                    // After a hit, the rest of the parent element is skipped, so each matching
                    // element reports at most its first string of the requested kind. For example,
                    // an element holding two value slots yields only the first one.
                    expectedTag = matchedRoute[depth];
                    int grandParentEnd = depth != 0 ? matchedRoute[depth - 1] * -1 : -1;
                    skippedTag = parentEnd;
                    parentEnd = grandParentEnd;
                }
                else
                {
                    parentEnd = rOpCoded * -1;
                    depth++;
                    expectedTag = depth <= maximumDepth ? matchedRoute[depth] : -1;
                }
            }
        }
        
        if (reportMaximumDepth)
        {
            resultMatchList.add(maximumDepth);
        }
        
        return resultMatchList;
    }
    
    /**
     * Returns the strings from the array containing data of the document in decoded form.
     */
    @Override
    public String[] getStrings()
    {
        // Decodes the stored array in place and returns that same array, not a copy.
        int index = 0;
        // Decode XML entities of all strings...
        for (String string : strings)
        {
            strings[index++] = getXMLDecodedString(string);
        }
        
        return strings;
    }
    
    @Override
    public String getValue(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = VALUE_STRING;
        
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(composedRoute, 1, false, false);
        
        if (stringPositions.isEmpty())
        {
            return null;
        }
        
        // Read string at the calculated positions...
        int position = stringPositions.get(0);
        return getXMLDecodedString(strings[position]);
    }
    
    @Override
    public List<String> getValues(final String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = VALUE_STRING;
        
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(composedRoute, -1, false, false);
        List<String> values = new ArrayList<String>();
        
        for (int position : stringPositions)
        {
            values.add(getXMLDecodedString(strings[position]));
        }
        
        return values;
    }
    
    /**
     * Removes a sequence of routes...
     */
    public void removeRoutesPositions(int origin, int range)
    {
        routes = removeRoutesPositions(routes, origin, range);
    }
    
    /**
     * Removes a sequence of strings...
     */
    public void removeStringsPositions(int origin, int range)
    {
        strings = removeStringsPositions(strings, origin, range);
    }
    
    /**
     * Removes a sequence of routes from the passed routes array.
     * 
     * @param docPartialRoutes The source routes from which to remove the sequence.
     * @param positionStart The position from where to start removing the routes.
     * @param positionEnd The end position up to which to remove the routes.
     * 
     * @return The new routes array.
     */
    public int[] removeRoutesPositions(final int[] docPartialRoutes, final int positionStart, final int positionEnd)
    {
        // positionEnd is inclusive. Removing 2..4 from a length of 10 keeps 0..1 and 5..9, giving
        // a length of 7.
        int indexOffset = positionEnd + 1;
        int length = docPartialRoutes.length;
        
        // Copy all routes before positionStart directly to the new array and copy all routes after positionEnd to the new array from positionStart
        // onwards.
        int[] newPartialRoutes = new int[length - (indexOffset - positionStart)];
        System.arraycopy(docPartialRoutes, 0, newPartialRoutes, 0, positionStart);
        System.arraycopy(docPartialRoutes, indexOffset, newPartialRoutes, positionStart, (length - indexOffset));
        
        return newPartialRoutes;
    }
    
    /**
     * Removes a sequence of strings of a partial document.
     * 
     * @param docPartialStrings The source string array from which to remove a sequence of strings.
     * @param positionStart The start position where the sequence starts.
     * @param positionEnd The end position where the sequence to be removed ends.
     * 
     * @return The new partial string array.
     */
    public String[] removeStringsPositions(final String[] docPartialStrings, final int positionStart, final int positionEnd)
    {
        int indexOffset = positionEnd + 1;
        int length = docPartialStrings.length;
        
        // Copy all strings before positionStart directly to the new array and copy all strings after positionEnd to the new array from positionStart
        // onwards.
        String[] newPartialStrings = new String[length - (indexOffset - positionStart)];
        System.arraycopy(docPartialStrings, 0, newPartialStrings, 0, positionStart);
        System.arraycopy(docPartialStrings, indexOffset, newPartialStrings, positionStart, (length - indexOffset));
        
        return newPartialStrings;
    }
    
    public boolean removeString(String... route)
    {
        List<int[]> positions = getDocumentPositions(route, 1, false, false);
        
        if (positions.isEmpty())
        {
            return false;
        }
        
        int[] positionRef = positions.get(0);
        int startPos, endPos;
        
        // Remove the node routes...
        startPos = positionRef[0];
        endPos = positionRef[1];
        removeRoutesPositions(startPos, endPos);
        
        // Remove the values...
        startPos = positionRef[2];
        endPos = positionRef[3];
        removeStringsPositions(startPos, endPos);
        
        return true;
    }
    
    public boolean removeStrings(String... route)
    {
        List<int[]> positions = getDocumentPositions(route, -1, false, false);
        
        if (positions.isEmpty())
        {
            return false;
        }
        
        int startPosRoute, endPosRoute, startPosString, endPosString;
        int removedRoutes = 0, removedStrings = 0;
        int offsetRoutes = 0, offsetStrings = 0;
        // Each removal shrinks the arrays, so later positions are moved down by the total removed
        // so far.
        for (int[] positionRef : positions)
        {
            startPosRoute = positionRef[0];
            endPosRoute = positionRef[1];
            startPosString = positionRef[2];
            endPosString = positionRef[3];
            
            // Remove the node routes...
            removeRoutesPositions(startPosRoute + offsetRoutes, endPosRoute + offsetRoutes);
            
            // Reduce routes offset according to the number of removed routes...
            removedRoutes = endPosRoute - startPosRoute + 1;
            offsetRoutes -= removedRoutes;
            
            // Remove the values...
            removeStringsPositions(startPosString + offsetStrings, endPosString + offsetStrings);
            
            // Reduce values offset according to the number of removed strings...
            removedStrings = endPosString - startPosString + 1;
            offsetStrings -= removedStrings;
        }
        
        return true;
    }
    
    /**
     * Replaces a sequence of routes of this document and returns the change in length.
     */
    public int replaceRoutesPositions(int positionStart, int positionEnd, int[] replaceRoutes)
    {
        int[] newRoutes = replaceRoutesPositions(routes, positionStart, positionEnd, replaceRoutes);
        
        // Calculate the difference of the replaced tags before we overwrite the current one...
        int diff = newRoutes.length - routes.length;
        
        // Store new replaced document routes...
        routes = newRoutes;
        
        return diff;
    }
    
    /**
     * Replaces a sequence of strings of this document and returns the change in length.
     */
    public int replaceStringsPositions(int positionStart, int positionEnd, String[] replaceStrings)
    {
        String[] newStrings = replaceStringsPositions(strings, positionStart, positionEnd, replaceStrings);
        
        // Calculate the difference of the replaced strings before we overwrite the current one...
        int diff = newStrings.length - strings.length;
        
        // Store new replaced document strings...
        strings = newStrings;
        
        return diff;
    }
    
    /**
     * Replaces the routes from positionStart to positionEnd by the passed routes and returns the new array.
     */
    public int[] replaceRoutesPositions(final int[] archive, final int positionStart, final int positionEnd, final int[] replaceRoutes)
    {
        int indexOffset = positionEnd + 1;
        int length = archive.length;
        int replaceLength = replaceRoutes.length;
        
        // Range positionStart..positionEnd is inclusive. Replacing 2..4 (three entries) of a
        // length of 10 with two entries gives 10 - 3 + 2 = 9.
        int[] newRoutes = new int[length - (indexOffset - positionStart) + replaceLength];
        System.arraycopy(archive, 0, newRoutes, 0, positionStart);
        System.arraycopy(replaceRoutes, 0, newRoutes, positionStart, replaceLength);
        System.arraycopy(archive, indexOffset, newRoutes, positionStart + replaceLength, length - indexOffset);
        
        return newRoutes;
    }
    
    /**
     * Replaces the strings from positionStart to positionEnd by the passed strings and returns the new array.
     */
    public String[] replaceStringsPositions(final String[] archive, final int positionStart, final int positionEnd, final String[] replaceStrings)
    {
        int indexOffset = positionEnd + 1;
        int length = archive.length;
        int replaceLength = replaceStrings.length;
        
        String[] newStrings = new String[length - (indexOffset - positionStart) + replaceLength];
        System.arraycopy(archive, 0, newStrings, 0, positionStart);
        System.arraycopy(replaceStrings, 0, newStrings, positionStart, replaceLength);
        System.arraycopy(archive, indexOffset, newStrings, positionStart + replaceLength, length - indexOffset);
        
        return newStrings;
    }
    
    @Override
    public void putDocument(IParserDocument document, final String... route) throws IllegalArgumentException
    {
        // Get document from interface...
        if (document == null)
        {
            throw new IllegalArgumentException("Argument 'document' must not be null.");
        }
        
        if (!(document instanceof ParserDocument))
        {
            throw new IllegalArgumentException("Argument 'document' must be an " + ParserDocument.class.getSimpleName() + " object.");
        }
        ParserDocument doc = (ParserDocument) document;
        
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        int existingLength = pathLength + 1;
        String[] composedRoute = new String[existingLength];
        
        composedRoute[0] = getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        // Find all array positions that correspond to the passed route; the last entry is the maximum matched depth...
        List<int[]> positions = getDocumentPositions(composedRoute, -1, true, true);
        
        int primalAvaliable = positions.size();
        
        // With reportMaximumDepth the last entry is the deepest matched level. More than one entry
        // means the full route exists, so only that depth entry is dropped. Otherwise the route is
        // cut to its existing part, whose length is that depth + 1, and the deepest existing
        // element becomes the insertion target.
        if (primalAvaliable > 1)
        {
            positions.remove(primalAvaliable - 1); // Remove the maximum depth entry.
        }
        else
        {
            // The route does not exist completely, so use the existing part of it...
            existingLength = positions.get(0)[0] + 1;
            String[] existingRoute = new String[existingLength];
            System.arraycopy(composedRoute, 0, existingRoute, 0, existingLength);
            
            positions = getDocumentPositions(existingRoute, -1, false, true);
        }
        
        // Build the routes of the missing elements around the document...
        int missingCount = pathLength - existingLength + 1;
        // For the route ROOT/a/b/c with only ROOT and a present, existingLength is 2 and
        // missingCount is 2. The loop builds {b, c, -c, -b}, and the document's routes are
        // inserted at index 2, giving {b, c, doc..., -c, -b}. When the full route exists,
        // missingCount is 0 and the document's routes are used as they are.
        int[] missingRoutes = new int[missingCount * 2];
        int index;
        // Opening ids fill the front and their negated ids fill the back in mirrored order, so the
        // created elements nest properly. Unknown names are added to nameMap.
        for (index = 0; index < missingCount; index++)
        {
            // Add positive ID first.
            missingRoutes[index] = getNameId(composedRoute[existingLength + index], false, true);
            // The closing one is negative.
            missingRoutes[missingRoutes.length - index - 1] = missingRoutes[index] * -1;
        }
        
        // Insert the document's routes into the missing elements...
        int[] docRoutes = this.insertRoutePositions(missingRoutes, index, doc.routes);
        int docRoutesLength = docRoutes.length;
        
        // Get strings array length of put document...
        int docKeys_len = doc.strings.length;
        
        // Insert the document at all found positions...
        int originOffset = 0;
        int originStringsOffset = 0;
        for (int[] newPosition : positions)
        {
            int positionStart = newPosition[0];
            int positionEnd = newPosition[1];
            
            // Check number of attributes
            int docAttributeOffset = this.getAttributesEndPosition(routes, positionStart + originOffset, positionEnd + originOffset);
            
            // Insert document's routes after the attributes
            this.insertRoutesPositions(positionStart + docAttributeOffset + originOffset, docRoutes);
            // Positions refer to routes before any insertion. Every insertion shifts later
            // elements by the inserted length, so the running offsets move each later position;
            // this requires the positions to be in ascending order. The strings go after the
            // element's attribute strings, one string per attribute (docAttributeOffset / 3).
            originOffset += docRoutesLength;
            
            // insert the strings after the attributes
            this.insertStringsPositions(docAttributeOffset / 3 + newPosition[2] + originStringsOffset, doc.strings);
            originStringsOffset += docKeys_len;
        }
    }
    
    /**
     * inserts one value of the given type at the end of the passed route; the part of the route from position onwards is created
     */
    public void putString(int typeCode, String value, int position, String... route)
    {
        int pathLength = route.length;
        // The existing part of the route...
        String[] portionRoute = new String[position];
        System.arraycopy(route, 0, portionRoute, 0, position);
        // The existing prefix of the route is looked up; the missing elements and the value are
        // then inserted into every element it matches.
        List<int[]> lv_xy = getDocumentPositions(portionRoute, -1, false, true);
        
        // Build the routes of the missing elements around the value...
        int offset = pathLength - position;
        // For two missing names b and c this is {b, c, typeCode, -c, -b}: offset * 2 tags plus one
        // slot for the value or attribute.
        int[] docpart = new int[offset * 2 + 1];
        
        int i;
        for (i = 0; i < offset; i++)
        {
            docpart[i] = getNameId(route[position + i], false, true);
            docpart[docpart.length - i - 1] = docpart[i] * -1;
        }
        docpart[i] = typeCode;
        
        int originOffset = 0;
        int originStringsOffset = 0;
        
        for (int[] newPosition : lv_xy)
        {
            int thisPositionStart = newPosition[0] + originOffset;
            int thisPositionEnd = newPosition[1] + originOffset;
            // check room for attributes
            int docAttributeOffset = this.getAttributesEndPosition(routes, thisPositionStart, thisPositionEnd);
            // The element's strings start at newPosition[2]. Its attribute strings come first, so
            // docAttributeOffset / 3 steps past one string per attribute. The new value lands
            // right after them.
            int strPosition = newPosition[2] + originStringsOffset + (docAttributeOffset / 3);
            this.insertRoutesPositions(thisPositionStart + docAttributeOffset, docpart);
            originOffset += docpart.length;
            this.insertStringsPositions(strPosition, new String[] { value });
            originStringsOffset += 1;
        }
        
        return;
    }
    
    /**
     * Returns the offset from posStart behind the attributes of the element starting at posStart.
     */
    public int getAttributesEndPosition(int routes[], int posStart, int posEnd)
    {
        // Each attribute occupies three route entries (name id, 2, negated name id), so the offset
        // is 1 for the opening tag plus 3 per attribute. For example, two attributes give 7, and 7
        // / 3 = 2 is the number of attribute strings that come first in strings.
        int result = 1; // default : no attributes
        int attrOpened = 0;
        
        for (int rSCanned = posStart + 1; rSCanned < posEnd; ++rSCanned)
        {
            int rOpCoded = routes[rSCanned];
            if (2 == rOpCoded)
            {
                ++rSCanned;
                ++rSCanned;
                result += 3;
            }
            else if (1 == rOpCoded)
            {
                return result;
            }
            else if (rOpCoded > 0)
            {
                if (attrOpened != 0)
                {
                    return result;
                }
                attrOpened = 1;
            }
            if (rOpCoded < 0)
            {
                attrOpened = 0;
            }
        }
        return result;
    }
    
    @Override
    public void putValue(String newValue, String... route) throws IllegalArgumentException
    {
        if (newValue == null)
        {
            throw new IllegalArgumentException("Argument 'value' must not be null.");
        }
        
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        composedRoute[0] = getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        composedRoute[pathLength + 1] = VALUE_STRING;
        
        // Find all string positions in the passed route; the last entry is the maximum matched depth...
        List<Integer> stringPositions = getStringPositions(composedRoute, -1, false, true);
        
        // The last entry is the deepest matched level, so more than one entry means at least one
        // value already exists; every found value is then overwritten.
        int positionCount = stringPositions.size();
        
        // Check if there is at least one existing string...
        if (positionCount > 1)
        {
            // Strings exist, so set them all...
            for (int i = 0; i < positionCount - 1; i++)
            {
                int stringPosition = stringPositions.get(i);
                strings[stringPosition] = newValue;
            }
        }
        else
        {
            // No String exists, so add one..
            composedRoute = new String[pathLength + 1];
            // Here the only entry is the deepest matched level (-1 when not even the root
            // matched). That level + 1 is the number of leading route names that already exist,
            // and putString creates the rest and the value below them.
            composedRoute[0] = getElementName();
            System.arraycopy(route, 0, composedRoute, 1, pathLength);
            
            // This is the length of the route part that already exists.
            int positionRef = stringPositions.get(0);
            
            // Insert the value...
            putString(VALUE_ID, newValue, positionRef + 1, composedRoute);
            
        }
    }
    
    /**
     * Reads the contents of this document from a reader.
     */
    @Override
    public void read(BufferedReader reader) throws PersistenceException
    {
        // A bounded reader is used as it is, so lines it has read ahead stay with the caller.
        BoundedBufferedReader boundedReader = reader instanceof BoundedBufferedReader ? (BoundedBufferedReader) reader : new BoundedBufferedReader(reader);
        
        try
        {
            String line;
            
            // Read document routes...
            line = boundedReader.readLine();
            if (line == null) throw new PersistenceException(254005, "Unexpected end of document");
            int size = Integer.parseInt(line.trim());
            this.routes = new int[size];
            
            int route;
            for (int i = 0; i < size; i++)
            {
                line = boundedReader.readLine();
                
                if (line == null)
                {
                    throw new PersistenceException(254005, "Unexpected end of document");
                }
                // Values above 32768 are read as unsigned 16 bit and mapped back to negative
                // closing tags; for example, 65531 becomes -5. Values written with a minus sign,
                // as write does, parse directly.
                route = Integer.parseInt(line.trim());
                // Map unsigned 16 bit values back to negative ones...
                this.routes[i] = route > 32768 ? route - 65536 : route;
            }
            
            // Read strings...
            line = boundedReader.readLine();
            if (line == null) throw new PersistenceException(254005, "Unexpected end of document");
            size = Integer.parseInt(line.trim());
            this.strings = new String[size];
            
            for (int i = 0; i < size; i++)
            {
                line = boundedReader.readLine();
                
                if (line == null)
                {
                    throw new PersistenceException(254005, "Unexpected end of document");
                }
                strings[i] = line;
            }
            
            // Read extensions...
            line = boundedReader.readLine();
            if (line == null) throw new PersistenceException(254005, "Unexpected end of document");
            size = Integer.parseInt(line.trim());
            
            if (size > 0)
            {
                this.extensions = new HashMap<String, String>();
                for (int i = 0; i < size; i++)
                {
                    String key = boundedReader.readLine();
                    line = boundedReader.readLine();
                    
                    if ((key == null) || (line == null))
                    {
                        throw new PersistenceException(254005, "Unexpected end of document");
                    }
                    this.extensions.put(key, line);
                }
            }
        }
        catch (IOException ioException)
        {
            throw new PersistenceException(254005, "Reading document has failed.", ioException);
        }
    }
    
    /**
     * Reads in the same order writeExternal writes: two flags, routes, string count, strings,
     * extensions. Any failure is rethrown as an IOException that keeps only the original
     * exception's text.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException
    {
        try 
        {
            
            this.isJson = objectInput.readBoolean();
            this.isComplexEntity = objectInput.readBoolean();
            
            this.routes = (int[])objectInput.readObject();
            
            int size = objectInput.readInt();
            this.strings = new String[size];
            
            String lv_string = null;
            for (int i = 0; i < size; i++)
            {
                lv_string = objectInput.readUTF();
                this.strings[i] = lv_string;
                
                // A long string was written as a marker followed by its length and UTF-8 bytes...
                if (strings[i].equalsIgnoreCase(LONG_STRING_PREFIX))
                {
                    // A string equal to the marker, in any letter case, is taken as the marker, so
                    // the next int and that many bytes are read as its UTF-8 content.
                    int byteArrayLen = objectInput.readInt();
                    byte[] bytesRecreated = new byte[byteArrayLen];
                    objectInput.readFully(bytesRecreated);
                    //Reconstruct the string from the byte[] in UTF-8
                    this.strings[i] = new String(bytesRecreated, Charset.forName("UTF-8"));
                    Log.v(LOG_TAG, "Long string has been deserialized successfully.");
                }
            }
            
            this.extensions = (HashMap<String, String>)objectInput.readObject();
            
            
        }
        catch (Exception e)
        {
            throw new IOException(e.toString());
        }
    }
    
    /**
     * Removes the attribute that is reachable by the passed route...
     */
    @Override
    public boolean removeAttribute(String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 1];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        
        // The route names the attribute element itself, without the attribute marker, so its name
        // entry, slot and closing entry and its one string are removed together.
        return removeString(composedRoute);
    }
    
    @Override
    public boolean removeAttributes(String... route)
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 1];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        
        return removeStrings(composedRoute);
    }
    
    @Override
    public boolean removeDocument(final String... route) throws IllegalArgumentException
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        return setDocument(null, route);
    }
    
    public void removeExtension(final String name)
    {
        if (this.extensions == null) return;
        
        this.extensions.remove(name);
    }
    
    /**
     * Sets the attribute reachable by the passed route.
     */
    public void setAttribute(final String value, final String... route) throws IllegalArgumentException
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = ATTRIBUTE_STRING;
        
        setString(value, composedRoute);
    }
    
    @Override
    public void setAttributes(final List<String> attrValues, final String... attrNames) throws IllegalArgumentException
    {
        if (attrValues == null)
        {
            throw new IllegalArgumentException("Argument 'values' must not be null.");
        }
        
        if (attrNames == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = attrNames.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(attrNames, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = ATTRIBUTE_STRING;
        
        setStrings(attrValues, composedRoute);
    }
    
    public boolean setDocument(final IParserDocument document, final String... route) throws IllegalArgumentException
    {
        // Get document from interface...
        if ((document != null) && (!(document instanceof ParserDocument)))
        {
            throw new IllegalArgumentException("Argument 'document' must be an " + ParserDocument.class.getSimpleName() + " object.");
        }
        
        // A null document passes the cast and selects removal below.
        ParserDocument doc = (ParserDocument) document;
        
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 1];
        
        composedRoute[0] = getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        // Find all array positions that correspond to the passed route including
        // the document itself...
        List<int[]> positions = getDocumentPositions(composedRoute, -1, false, true);
        
        int posCount = positions.size();
        if (posCount == 0)
        {
            return false;
        }
        
        // Only the first found element is replaced or removed, even when the route matches
        // several.
        int[] positionRef = positions.get(0);
        int startPos, endPos;
        if (doc == null)
        {
            // Remove the node routes...
            startPos = positionRef[0];
            endPos = positionRef[1];
            removeRoutesPositions(startPos, endPos);
            
            // Remove the values...
            startPos = positionRef[2];
            endPos = positionRef[3];
            removeStringsPositions(startPos, endPos);
        }
        else
        {
            // Replace the node routes...
            startPos = positionRef[0];
            endPos = positionRef[1];
            replaceRoutesPositions(startPos, endPos, doc.routes);
            
            // Replace the values...
            startPos = positionRef[2];
            endPos = positionRef[3];
            replaceStringsPositions(startPos, endPos, doc.strings);
        }
        return true;
    }
    
    /**
     * Replaces the documents found at the passed route by the passed documents in order of occurrence. Surplus documents of the list are
     * ignored, found documents without a counterpart in the list stay unchanged. If one document in the list is null, then the correspondent
     * found element is removed.
     * 
     * @param documents A list of documents to be set at the found elements.
     * @param route A string route that defines the elements to be replaced.
     * 
     * @throws IllegalArgumentException Thrown if the passed arguments are not valid.
     */
    @Override
    public void setDocuments(final List<IParserDocument> documents, String... route) throws IllegalArgumentException
    {
        // Check if the passed list is not null...
        if (documents == null)
        {
            throw new IllegalArgumentException("Argument 'documents' must not be null.");
        }
        
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        int listCount = documents.size();
        int pathLength = route.length;
        
        // Add element name and prepare string to add path to...
        String[] composedRoute = new String[pathLength + 1];
        
        composedRoute[0] = this.getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        // Get all positions of matching documents...
        List<int[]> foundDocs = getDocumentPositions(composedRoute, -1, false, true);
        IParserDocument document;
        int startRoutePos, endRoutePos, startStringPos, endStringPos;
        
        // Copies of the current state; the replacements below create new arrays, so these copies
        // restore the document when an entry of the wrong type shows up partway through.
        int[] backupRoutes = this.routes.clone();
        String[] backupStrings = this.strings.clone();
        
        ParserDocument newDoc;
        int addedRoutes = 0, addedStrings = 0;
        int removedRoutes = 0, removedStrings = 0;
        int offsetRoutes = 0, offsetStrings = 0;
        int i = 0;
        
        // Found documents beyond the list size stay unchanged, and surplus list entries are never
        // reached.
        for (int[] positionMap : foundDocs)
        {
            if (i == listCount)
            {
                return;
            }
            
            document = documents.get(i++);
            
            // Positions are from before any change. The offsets add up the length changes of
            // earlier replacements and removals; this requires ascending positions.
            startRoutePos = positionMap[0] + offsetRoutes;
            endRoutePos = positionMap[1] + offsetRoutes;
            startStringPos = positionMap[2] + offsetStrings;
            endStringPos = positionMap[3] + offsetStrings;
            
            if (document == null)
            {
                // Delete the route elements
                removeRoutesPositions(startRoutePos, endRoutePos);
                
                // Reduce routes offset according to the number of removed routes...
                removedRoutes = endRoutePos - startRoutePos + 1;
                offsetRoutes -= removedRoutes;
                
                // Remove the strings
                removeStringsPositions(startStringPos, endStringPos);
                
                // Reduce values offset according to the number of removed strings...
                removedStrings = endStringPos - startStringPos + 1;
                offsetStrings -= removedStrings;
            }
            else
            {
                if (!(document instanceof ParserDocument))
                {
                    // Restore the backup of the current document...
                    this.routes = backupRoutes;
                    this.strings = backupStrings;
                    
                    throw new IllegalArgumentException("Argument 'documents' must contain only " + ParserDocument.class.getSimpleName() + " objects.");
                }
                newDoc = (ParserDocument) document;
                
                // Replace the routes
                addedRoutes = replaceRoutesPositions(startRoutePos, endRoutePos, newDoc.routes);
                // replaceRoutesPositions returns the new length minus the old one, for example -2
                // when four routes are replaced by two.
                offsetRoutes += addedRoutes;
                
                // Replace the strings
                addedStrings = replaceStringsPositions(startStringPos, endStringPos, newDoc.strings);
                offsetStrings += addedStrings;
            }
        }
    }
    
    /**
     * Renames the first element found at the passed route.
     */
    @Override
    public void setElementName(String name, String... route)
    {
        if (name == null)
        {
            throw new IllegalArgumentException("Argument 'name' must not be null.");
        }
        
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Add element name...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 1];
        int index = 0;
        
        composedRoute[0] = this.getElementName();
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        // Find all array positions that correspond to the passed route...
        List<int[]> positions = getDocumentPositions(composedRoute, 1, false, true);
        
        if (positions.isEmpty())
        {
            return;
        }
        else
        {
            // The new name is added to nameMap when unknown. Both the opening and the closing tag
            // must change, or the routes would no longer balance.
            index = getNameId(name, false, true);
            int[] positionRef = positions.get(0);
            
            // Replace both tags...
            routes[positionRef[0]] = index;
            routes[positionRef[1]] = index * -1;
            
            return;
        }
        
    }
    
    /**
     * Sets or replaces the string at the position defined by the passed route. If the passed string is null, the value will be stored as empty one.
     */
    public void setString(final String newValue, final String... route)
    {
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(route, 1, false, false);
        
        // check if this route exists
        if (stringPositions.isEmpty())
        {
            return;
        }
        
        // this is the position where we are going to change the value;
        int position = stringPositions.get(0);
        // Only the first matching string is set; when the route does not exist nothing is created.
        strings[position] = newValue == null ? "" : newValue;
    }
    
    /**
     * Sets or replaces the strings at the positions defined by the passed route up to the size of the passed list. If the passed list contains more strings than the number of found positions, then the surplus strings are ignored. If the list
     * contains less strings, then only the values at the first positions get replaced. Null entries of the list are stored as empty string.
     * 
     * @param newValues The list of strings to be stored at the defined position.
     * @param route The route array where the strings should be stored.
     */
    public void setStrings(final List<String> newValues, final String... route)
    {
        // Find all string positions in the passed route...
        List<Integer> stringPositions = getStringPositions(route, -1, false, false);
        
        int index = 0;
        int valuesCount = newValues.size();
        
        for (int position : stringPositions)
        {
            // Stops at whichever runs out first, the found positions or the values.
            if (index == valuesCount)
            {
                break;
            }
            
            String value = newValues.get(index);
            strings[position] = value == null ? "" : value;
            index++;
        }
    }
    
    public void setValue(final String value, final String... route) throws IllegalArgumentException
    {
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = VALUE_STRING;
        
        setString(value, composedRoute);
    }
    
    /**
     * Sets the passed values to the found strings at the defined path in the document.
     * 
     * @param values The values to be set to the found leaf strings of the defined path. If there is a difference of the size of the list and the number of found strings, then the surpluses are ignored.
     * @param route The path were the strings should be found and set.
     * 
     * @throws IllegalArgumentException Thrown if the passed list or path are null
     */
    @Override
    public void setValues(final List<String> values, final String... route) throws IllegalArgumentException
    {
        // Make sure that the passed list and path are not null...
        if (values == null)
        {
            throw new IllegalArgumentException("Argument 'values' must not be null.");
        }
        
        // Check if the passed route is valid...
        if (route == null)
        {
            throw new IllegalArgumentException("Argument 'route' must not be null.");
        }
        
        // Append value route string to current route...
        int pathLength = route.length;
        String[] composedRoute = new String[pathLength + 2];
        
        System.arraycopy(route, 0, composedRoute, 1, pathLength);
        
        composedRoute[0] = getElementName();
        composedRoute[pathLength + 1] = VALUE_STRING;
        
        setStrings(values, composedRoute);
    }
    
    /**
     * @return an XML string that represents this document
     */
    @Override
    public String toXMLString()
    {
        // Walks routes once. Each VALUE_ID or ATTRIBUTE_ID takes the next entry of strings, so
        // both arrays must describe the same number of slots.
        int stringIndex = 0;
        int routeIndex = 0;
        int tagOpen = 0; // the start tag of the current element is not yet closed
        int hasAttributes = 0; // an attribute element is currently open
        
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        
        for (int tag : routes)
        {
            if (tag == VALUE_ID)
            {
                if (tagOpen != 0)
                {
                    strBuffer.append(">");
                    tagOpen = 0;
                    hasAttributes = 0;
                }
                
                strBuffer.append(getXMLEncodedString(strings[stringIndex]));
                ++stringIndex;
            }
            else if (tag == ATTRIBUTE_ID)
            {
                // The attribute value is XML-encoded, so quotes in it cannot end the attribute
                // early.
                strBuffer.append("=\"");
                strBuffer.append(getXMLEncodedString(strings[stringIndex]));
                strBuffer.append("\"");
                
                ++stringIndex;
            }
            else if (tag > 0)
            {
                // handle (element) names
                if (routes[routeIndex + 1] == ATTRIBUTE_ID)
                {
                    // attributes must follow directly after name
                    strBuffer.append(" ");
                    // An element followed by ATTRIBUTE_ID is an attribute. Its name goes inside
                    // the still open start tag, and the next entries add ="value".
                    strBuffer.append(nameMap.get(tag));
                    
                    hasAttributes = 1;
                }
                else
                {
                    // A previous start tag is still open, so it is closed before this child
                    // starts.
                    if (tagOpen != 0)
                    {
                        strBuffer.append(">\n");
                    }
                    
                    strBuffer.append("<");
                    strBuffer.append(nameMap.get(tag));
                    
                    // Namespace declarations are written only on the first element, which is the
                    // document root.
                    if (routeIndex == 0)
                    {
                        // append namespaces
                        for (Map.Entry<String, String> entry : prefixMapping.entrySet())
                        {
                            strBuffer.append(" xmlns:");
                            strBuffer.append(entry.getValue());
                            strBuffer.append("=\"");
                            strBuffer.append(entry.getKey());
                            strBuffer.append("\"");
                        }
                    }
                    
                    hasAttributes = 0;
                    tagOpen = 1;
                }
            }
            else if (tag < 0)
            {
                // The closing tag of an attribute element writes nothing and only ends the
                // attribute state.
                if (hasAttributes == 0)
                {
                    if (tagOpen != 0)
                    {
                        strBuffer.append(">");
                        tagOpen = 0;
                    }
                    strBuffer.append("</");
                    strBuffer.append(nameMap.get(tag * -1));
                    strBuffer.append(">");
                    strBuffer.append("\n");
                }
                else
                {
                    // end of an attribute element
                    hasAttributes = 0;
                }
            }
            
            ++routeIndex;
        }
        
        return strBuffer.toString();
    }
    
    @Override
    public void write(BufferedWriter writer) throws PersistenceException
    {
        int index = 0;
        
        try
        {
            // Write routes...
            writer.write(Integer.toString(this.routes.length));
            writer.newLine();
            
            for (int route : this.routes)
            {
                writer.write(Integer.toString(route));
                writer.newLine();
            }
            
            // Write strings...
            String value = null;
            
            writer.write(Integer.toString(this.strings.length));
            writer.newLine();
            
            for (; index < this.strings.length; index++)
            {
                value = this.strings[index];
                
                // Each string occupies exactly one line and read takes one line per string, so
                // line breaks ("\n" and "\r") are dropped to keep the count aligned. For example,
                // "a\r\nb" is stored as "ab".
                if (value.contains("\n"))
                {
                    value = value.replace("\n", "");
                }
                
                if (value.contains("\r"))
                {
                    value = value.replace("\r", "");
                }
                
                writer.write(value);
                writer.newLine();
            }
            
            // Write the extensions...
            if (this.extensions == null)
            {
                writer.write(Integer.toString(0));
                writer.newLine();
            }
            else
            {
                writer.write(Integer.toString(extensions.size()));
                writer.newLine();
                
                for (Map.Entry<String, String> entry : this.extensions.entrySet())
                {
                    writer.write(entry.getKey());
                    writer.newLine();
                    writer.write(entry.getValue());
                    writer.newLine();
                }
            }
        }
        catch (IOException ioException)
        {
            throw new PersistenceException(254004, "Writing document has failed.", ioException);
        }
    }
    
    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException
    {         
        objectOutput.writeBoolean(this.isJson);
        objectOutput.writeBoolean(this.isComplexEntity);
        
        objectOutput.writeObject(this.routes);
                
        if (this.strings != null)
        {
            int size = this.strings.length;
            objectOutput.writeInt(size);
            for (int i = 0; i < size; i++)
            {
                try
                {
                    // writeUTF accepts at most 65535 encoded bytes and throws
                    // UTFDataFormatException beyond that. Such strings are written as marker, byte
                    // length and raw UTF-8 bytes instead.
                    objectOutput.writeUTF(this.strings[i]);
                }
                catch (UTFDataFormatException e)
                {
                    // The string is too long for writeUTF, so write a marker followed by the length and the UTF-8 bytes.
                    Log.w(LOG_TAG, "writeExternal() string more than 65535 UTF bytes long. It must be converted into bytes before persisted.");
                    
                    byte[] persistedBytes = this.strings[i].getBytes(Charset.forName("UTF-8"));
                    int byteArrayLen = persistedBytes.length;
                    
                    objectOutput.writeUTF(LONG_STRING_PREFIX);
                    
                    objectOutput.writeInt(byteArrayLen);
                    objectOutput.write(persistedBytes);
                }
            }
        }
        else
        {
            // Without strings only a count of 0 is written, so reading gives an empty array.
            objectOutput.writeInt(0);
        }
        
        objectOutput.writeObject(this.extensions);

        objectOutput.flush();
    }
    
    // //////////////////////////////////////////////////////////////////
    // Additional Interface Functions
    // //////////////////////////////////////////////////////////////////
    
    @Override
    public ParserDocument clone() throws CloneNotSupportedException
    {
        // Copies both arrays, and the constructor decodes entities in the copied strings. The
        // flags and extensions are not carried over.
        return new ParserDocument(routes.clone(), strings.clone());
    }
    
}
