/*
 * Turns OData payloads (service documents, schemas, feeds, entries, errors, open search
 * descriptions and function import results) into document objects, and builds entry request bodies
 * as XML or JSON. Any text whose first character is "{" goes to JSONParser; all other text goes
 * through parse(String) into parse(InputStream), which runs one SAX pass with a fresh
 * ParserHandler while holding the static lockObject, and each caller then checks the root element
 * name before wrapping the ParserDocument in its OData type. The state shared by all instances is
 * the static name map in ParserDocument, which is loaded from the file "nameMap" in the
 * PARSER_FOLDER_PATH folder by the constructor and written back whenever a parse makes it grow or
 * a JSON parse finishes. The InputStream overloads read the stream into a string and delegate to
 * the String overloads. Performance intervals are only recorded after enableParserPerformanceLog
 * has been called with true.
 */
package com.sap.mobile.lib.parser;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sap.mobile.lib.configuration.IPreferenceChangeListener;
import com.sap.mobile.lib.configuration.IPreferences;
import com.sap.mobile.lib.configuration.PreferencesException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;
import com.sap.mobile.lib.supportability.ILogger;
import com.sap.performance.android.lib.PerformanceAgent;
import com.sap.performance.android.lib.PerformanceAgentImpl;
import com.sap.performance.android.lib.intervals.IntervalsType;
import com.sap.smp.client.version.parser.ComponentVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**Parser provides parsing methods for OData documents. All parse methods are thread save (synchronized). */
@Deprecated
public class Parser implements IParser
{
	/**
	 * Built by init, which the constructor calls first; every SAX run goes through
	 * parse(InputStream) under lockObject, so calls from several threads never use it at the same
	 * time.
	 */
	public SAXParser parser;
	public static final String PARSER = "Parser";
	public ILogger logger;
	public IPreferences preferences;
	/**
	 * Folder that holds the name map file; built from the PARSER_FOLDER_PATH preference, or from
	 * an empty path when that preference cannot be read.
	 */
	public File defaultFolder;
	public static final String NAMEMAP_FILENAME = "nameMap";
	/**
	 * Static, so one lock covers every Parser instance; it guards the static name map in
	 * ParserDocument during parsing and while the map is read from or written to the file.
	 */
	public static Object lockObject = new Object();
	/**
	 * Messages are gated by comparing this threshold to fixed levels: timing at 1 or lower, debug
	 * at 3 or lower, info at 4 or lower, errors at 6 or lower. At the initial 0 every gated
	 * message is written.
	 */
	public int logLevel = 0;
	/**
	 * Read by the parse methods when they start and stop a performance interval; changed only by
	 * enableParserPerformanceLog.
	 */
	public boolean performanceLogEnabled=false;
	public Context con=null;
	/**
	 * Holds the PerformanceAgent singleton while performance logging is on; typed as Object, so
	 * each use casts it back.
	 */
	public Object pa=null;

	static
	{
		// Runs once, when the class is loaded, so the component version is logged even before the
		// first instance is created.
		Log.i(PARSER, ComponentVersion.getAllInfo());
	}

	/**Creates new instance of OData parser.
	 @param preferences is the adapter for OData library settings. To create the adapter the IPreferences interface must be implemented.
	 @param logger logger should implement the ILogger interface
	 @throws ParserException*/
    public Parser (IPreferences preferences, ILogger logger ) throws ParserException
    {

    	// init runs before the argument checks, so a failure to build the SAX parser surfaces as a
    	// ParserException even if the arguments are null.
    	try{init();}catch(ParserException ODe){throw ODe;}
    	if (logger == null){throw new IllegalArgumentException("Argument 'logger' must not be null");}
    	if (preferences == null) throw new IllegalArgumentException("Argument 'preferences' must not be null");
    	this.preferences=preferences;
    	this.logger=logger;
		// An unreadable folder preference only warns and leaves the path empty, so construction
		// still goes on.
		String nameMapFolderPath = "";
		try
    	{
    		nameMapFolderPath = preferences.getStringPreference("PARSER_FOLDER_PATH");
    	}catch(PreferencesException exc)
    	{
    		logger.w(PARSER, "Preference error!");
    		nameMapFolderPath = "";
    	}
    	// If LOG_LEVEL cannot be read, logLevel stays 0 and, for example, the debug check 0 <= 3
    	// passes, so everything is logged.
    	try{
    		logLevel = preferences.getIntPreference("LOG_LEVEL");
    	}catch(PreferencesException exc)
    	{
    		logger.w(PARSER, "Preference error!");
    	}
    	// Keeps logLevel in step with later preference changes; only LOG_LEVEL changes whose value
    	// is an Integer are taken, and any other value is ignored.
    	preferences.registerPreferenceChangeListener(PARSER,  new IPreferenceChangeListener()
    	{
			@Override
			public void onPreferenceChanged(String key, Object value)
			{
				if("LOG_LEVEL".equals(key)) {
					if(value instanceof Integer) {
						logLevel = (Integer) value;
					}
				} 
			}
			
		});
    	if (logLevel <= 3) logger.d(PARSER, "Processing constructor: Parser(IPreferences preferences,ILogger logger).");
    	
    	// A folder that does not exist is created here; if mkdirs returns false only an error is
    	// logged, while an exception thrown during creation aborts construction with a
    	// ParserException.
    	defaultFolder = new File(nameMapFolderPath);
		if (!defaultFolder.exists())
		{
			try
			{
				if (logLevel <= 3) logger.d(PARSER, "NameMap folder not exists; needs to be created.");
				if (!defaultFolder.mkdirs()) if (logLevel <= 6) logger.e(PARSER, "NameMap folder could not be created.");
			}
			catch(Exception ioex)
			{
				if (logLevel <= 6) logger.e(PARSER, "NameMap folder could not be created.", ioex);
				throw new ParserException(254010,"Folder for Persistence could not be created", ioex);
			}
		}
		try{
    		// Loads the persisted name map into the static map under lockObject, so documents
    		// parsed later by any instance share the same entries.
    		readNameMap(); //because the namemap is "global" or static in the parser/document, we need to read the namemap onces.
    		
    	}catch(IOException io)
    	{	
			// The IOException is logged with its cause, but the thrown ParserException carries
			// only the message.
			if (logLevel <= 6) logger.e(PARSER, "NameMap could not be readed.", io);
    		throw new ParserException(254011,"Parser initialization failed, invalid source folder");
    	}
    }

	/**Connects JSON entry links with appropriate fields/properties of appropriate collection 
	 * @param hashmap direct the JSON message to be composed
	 * @param entry instance of Odata Entry to be converted into JSON message
	 * */
	private void buildLinks(Map<Object, Object> hashmap, IODataEntry entry) {
		// Each link except the one whose URL equals the entry's self link becomes a deferred entry
		// keyed by the link title; the self link's URL is read once per link, so the entry needs a
		// self link whenever it has links.
		List<IODataLink> links = entry.getLinks();
		for (IODataLink link : links) {

			if(link.getUrl().equals(entry.getSelfLink().getUrl())) {
				continue;
			}
			//Now the valid link is identified and it needs to be added into the JSON Hashmap
			
			Map<String, String> uriform = new HashMap<String, String>();
			// Nesting is title -> {JSON_TAG_DEFERRED: {JSON_TAG_URI: href}}; two links with the
			// same title leave only the later one in the map.
			uriform.put(JSONParser.JSON_TAG_URI, link.getHref());
			
			Map<String, Object> deferredform = new HashMap<String, Object>();
			deferredform.put(JSONParser.JSON_TAG_DEFERRED, uriform);
			
			hashmap.put(link.getTitle(), deferredform);
		}

	}

	/**Connects JSON entry properties with appropriate fields/properties of appropriate collection 
	 * @param hashmap direct the JSON message to be composed
	 * @param entry instance of Odata Entry to be converted into JSON message
	 * */
	private void buildProperties(Map<Object, Object> hashmap, IODataEntry entry) {
		
		// Simple properties map name to value directly; a complex property becomes a nested map
		// that holds its type under JSON_TAG_METADATA plus one name/value pair per child property.
		List<IODataProperty> properties = entry.getPropertiesData(); 
		for (IODataProperty prop : properties) {
			
			if(prop.isComplex()) {
				List<IODataProperty> ldata = prop.getChildPropertiesData();
				
				Map<String, Object> complexContent = new HashMap<String, Object>();
				Map<String, String> metadate = new HashMap<String, String>();
				
				metadate.put(JSONParser.JSON_TAG_TYPE, prop.getType());
				complexContent.put(JSONParser.JSON_TAG_METADATA, metadate);
				
				for (IODataProperty ldataProp : ldata) {
					complexContent.put(ldataProp.getName(), ldataProp.getValue());
				}
				
				// A property name that is already in the map, including one written by an earlier
				// property, is overwritten.
				hashmap.put(prop.getName(), complexContent);
			}
			else {
				hashmap.put(prop.getName(), prop.getValue());
			}
		}
	}

	/**Composes JSON message for build entry inside OData EntrySet. 
	 * @param  entry instance of element from OData EntrySet to be compose JSON message
	 * @param  collectionId name of the collection to which the entry is applied
	 * @param  schema instace of IODataSchema to represent the metadata model for the message
	 * @return the JSON message
	 * */
	private String buildODataEntryJson(IODataEntry entry, String collectionId, IODataSchema schema) {
		
		// Schema and collection id must be set before materialize, which needs them; the cast
		// means only ODataEntry implementations are accepted, and any other IODataEntry fails with
		// a ClassCastException.
		entry.setSchema(schema);
		entry.setCollectionId(collectionId);
		((ODataEntry) entry).materialize();
		
		// The metadata map is left empty; it is put in first so it stays the first key in the
		// LinkedHashMap, ahead of properties and then links, in that insertion order.
		Map<String, String> metadata = new HashMap<String, String>();
		
		Map<Object, Object> data = new LinkedHashMap<Object, Object>();
		data.put(JSONParser.JSON_TAG_METADATA, metadata);
		
		buildProperties(data, entry);
		buildLinks(data, entry);

		// The wrapper gives the shape {JSON_TAG_D: {JSON_TAG_METADATA: {}, property..., link...}},
		// which Gson serialises in the order of the inner LinkedHashMap.
		Map<String, Object> wrapper = new HashMap<String, Object>();
		wrapper.put(JSONParser.JSON_TAG_D, data);

		Gson gsonody = new Gson();
		String jsonbody = gsonody.toJson(wrapper);

		return jsonbody;
	}
	
	/**Composes XML message for enclosed entry feed document. 
	 * @param  entry instance of element from OData EntrySet to be compose JSON message
	 * @param  collectionId name of the collection to which the entry is applied
	 * @param  schema instace of IODataSchema to represent the metadata model for the message
	 * @return the string representation of the message
	 * @throws ParserException
	 * */
	private String buildODataEntryXML(IODataEntry entry, String collectionId, IODataSchema schema) throws ParserException
	{
		if (logLevel <= 3) this.logger.d(PARSER, "Entering method: buildODataEntry");
		// Unlike the JSON builder, the XML builder checks entry for null itself and throws
		// IllegalArgumentException.
		if (entry == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'document' must not be null for method buildODataEntry");
			throw new IllegalArgumentException("Argument 'entry' must not be null");
		}
		// As in the JSON builder, collection id and schema are set before materialize so that
		// toXMLString sees the complete entry.
		entry.setCollectionId(collectionId);
		entry.setSchema(schema);
		((ODataEntry) entry).materialize();
		return entry.toXMLString();
	}
	
	/**Converts string stream to string representation within UTF-8 charset
	 * @param is given string stream representation
	 * @return string representation of the string stream
	 * @throws IOException
	 * */
	public static String convertStreamToString(InputStream is) throws IOException
	{
		// Decodes as UTF-8 whatever the platform default charset is; each line the reader returns
		// is followed by "\n", so the lines "a" and "b" come back as "a\nb\n", and an empty stream
		// gives "".
		BoundedBufferedReader reader = new BoundedBufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null)
		{
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/** {@inheritDoc} */  
	public String buildODataDocument(IParserDocument document) throws ParserException
	{
		if (logLevel <= 3) this.logger.d(PARSER, "Entering method: buildODataDocument");
		if (document == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'document' must not be null for method  buildODataDocument");
			throw new IllegalArgumentException("Argument 'document' must not be null");
		}
		// Serialisation is left entirely to the document, so this method only validates the
		// argument.
		return document.toXMLString();
	}

	/** {@inheritDoc} */  
	public String buildODataEntryRequestBody(IODataEntry entry, String collectionId, IODataSchema schema, int contentType) throws ParserException
	{
		// Only the value 1 selects XML; any other value, such as 0 or 2, produces JSON.
		if(contentType == 1) {
			return buildODataEntryXML(entry, collectionId, schema);
		}
		else {
			return buildODataEntryJson(entry, collectionId, schema);
		}
	}

	/** {@inheritDoc} */
	public void enableParserPerformanceLog(boolean enabled, Context context) {
		// Only stores the flag and context; each parse method that checks the flag gets the
		// PerformanceAgent and starts its interval at its own start.
		performanceLogEnabled=enabled;
		this.con=context;
	}

	/**Initializes Parser by constructing XML parser
	 * @throws ParserException
	 * */
	public void init() throws ParserException
	{
		SAXParserFactory factory=SAXParserFactory.newInstance();
		// Namespace awareness gives the handler the namespace URIs; root checks later compare
		// names as prefix:local, using the prefix that ParserDocument.getPrefix returns for each
		// URI.
		factory.setNamespaceAware(true);
		// External entities are not resolved while parsing
		try {
			// Turns off external general and parameter entities; a factory that rejects either
			// feature throws, the exception is ignored and the parser is built with that factory's
			// defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// Features not supported by this parser implementation
		}
		try {
			parser=factory.newSAXParser();
		} catch (Exception e) {
			// Any factory failure is wrapped, so callers, including the constructor, only ever see
			// a ParserException here.
			throw new ParserException(254009,"Parser initialization failed", e);
		}
	}
	
	/** {@inheritDoc} */
	public IParserDocument parse(InputStream inStream) throws ParserException
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parse(InputStream stream)");
		if (inStream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method: parse(InputStream stream)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		// A new handler per call keeps the document trees of separate parses apart; only the name
		// map is shared between them.
		ParserHandler handler = new ParserHandler();
		// The lock is held across both the SAX run and the name map write, so parses from all
		// Parser instances run one at a time and each write sees a map that no other parse is
		// changing.
		synchronized(lockObject)
		{
			// The map size before and after the run shows whether this document added names; only
			// growth triggers a write to the file.
			int beforeParseCount = ParserDocument.getNameMap().size();
			try
			{
				long startTime = -1;
				// At logLevel 1 or lower the run is timed and logged as a performance message; at
				// 2 or 3 only the start and end debug messages are written.
				if (logLevel <= 1)
				{
					logger.p(PARSER, "XML parsing has started.");
					startTime = System.currentTimeMillis();
				}
				else if (logLevel <= 3) {
					logger.d(PARSER, "XML parsing has started.");
				}
				parser.parse(inStream, handler);
				if (logLevel <= 1 && startTime > -1)
				{
					long parsingDuration = System.currentTimeMillis() - startTime;
					logger.p(PARSER, "XML parsing has finished in " + Long.toString(parsingDuration));
				}
				else if (logLevel <= 3) {
					logger.d(PARSER, "XML parsing has finished.");
				}
			}catch(Exception e){ throw new ParserException(254012,"Parsing xml failed", e);}
			int afterParseCount = ParserDocument.getNameMap().size();
			if (afterParseCount > beforeParseCount)
			{
				if (logLevel <= 3) logger.d(PARSER, "NameMap needs to be updated.");
				// The name map has grown thus is to be written.
				try
				{
					// The whole map is rewritten; if the write fails the new names stay usable in
					// memory, and the next parse that adds names writes them all again.
					writeNameMap(beforeParseCount);
				} catch (IOException ioex)
				{
					// The name map could not be persisted to the file system but it can still be used in
					// the memory.
					logger.e(PARSER, "Unable to update name map", ioex);
				}
			}
		}
		// Taken outside the lock; the handler is local to this call, so no other thread touches
		// it.
		return handler.getDocument();/*XML parsing to IParserDocument*/
	}
	
	/** {@inheritDoc} */
	@Override
	public List<IODataEntry> parseFunctionImportResult(String functionImportXML, IODataFunctionImport functionImport, IODataSchema schema) throws ParserException,IllegalArgumentException
	{
		if (functionImportXML == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'document' must not be null for method parseFunctionImportResult");
			throw new IllegalArgumentException("Argument '' must not be null");
		}
		if (functionImport == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'functionImport' must not be null for method parseFunctionImportResult");
			throw new IllegalArgumentException("Argument 'functionImport' must not be null");
		}
		if (schema == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'schema' must not be null for method parseFunctionImportResult");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		List<IODataEntry> entries = new ArrayList<IODataEntry>();
		IODataFunctionImport.RETURNTYPE_ENUM returnType = functionImport.getReturnTypeEnum();
		String typeName = functionImport.getReturnType();
		if(typeName == null) {
			throw new IllegalArgumentException("Argument 'functionImport' must contain the valid Return Type description");
		}
		// A return type like "Collection(NS.Type)" is matched without regard to case and with a
		// fixed locale; the text between the first "(" and the first ")" is kept, giving
		// "NS.Type". This plain type name is used only by the JSON complex branches.
		if(typeName.toUpperCase(Locale.ENGLISH).startsWith("COLLECTION(")) {
			int indexS = typeName.indexOf("(")+1;
			int indexE = typeName.indexOf(")");
			typeName = typeName.substring(indexS, indexE);
		}
		
		if(logLevel <= 3) logger.e(PARSER,"Function Import result is with type: "+returnType);
		// Feed results are parsed as ordinary entries of the function import's entity set; a JSON
		// feed is handled by parseODataEntries through its own "{" check.
		if(returnType == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_FEED){
			String entitySet = functionImport.getEntitySet();
			List<IODataEntry> entrySet = parseODataEntries(functionImportXML,entitySet,schema);
			return entrySet;
		}
		else if(returnType == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_ENTRY){
			String entitySet = functionImport.getEntitySet();
			List<IODataEntry> entryList = new ArrayList<IODataEntry>();
			// Only the very first character decides the format, so JSON text with leading
			// whitespace takes the XML path.
			if(functionImportXML.startsWith("{")) {
				entryList = new JSONParser().parseODataEntry(functionImportXML, entitySet, schema);
			}
			else {
				entryList  = parseODataEntries(functionImportXML,entitySet,schema);
			}
			
			return entryList;
		}
		else if(returnType == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX){
			// For an XML complex result the whole document becomes one ODataReturnTypeEntry; the
			// flag passed is true here and false for simple results.
			if(functionImportXML.startsWith("{")) {
				entries = new JSONParser().parseFunctionImportComplexType(functionImportXML, functionImport.getName(),schema, typeName);
			}
			else {
				IParserDocument document=parse(functionImportXML);
				ODataReturnTypeEntry rtype = new ODataReturnTypeEntry((ParserDocument) document, functionImport,schema, true);
				entries.add(rtype);
			}
			return entries;
		}
		else if (returnType == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_COMPLEX_COLLECTION){
			
			if(functionImportXML.startsWith("{")) {
				entries = new JSONParser().parseComplexEntry(functionImportXML, functionImport.getName(), schema, typeName);
			}
			else {
				
				// Each child document named "element", without prefix, becomes its own
				// ODataReturnTypeEntry, so an XML result with no such children returns an empty
				// list.
				IParserDocument document=parse(functionImportXML);
				List<IParserDocument> documentList = document.getDocuments("element");
				for (IParserDocument iParserDocument : documentList) {
					ODataReturnTypeEntry rtype = new ODataReturnTypeEntry((ParserDocument) iParserDocument, functionImport,schema, true);
					entries.add(rtype);
				}
			}
			
			return entries;
		}
		else if (returnType == IODataFunctionImport.RETURNTYPE_ENUM.RETURNTYPE_SIMPLE){
			IParserDocument document=parse(functionImportXML);
			ODataReturnTypeEntry rtype = new ODataReturnTypeEntry((ParserDocument) document, functionImport, schema, false);
			entries.add(rtype);
			return entries;
		}
		else {
			// Reached when getReturnTypeEnum gives none of the five handled values, for example
			// null.
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'fuctionImport' is not a valid OData Function Import document. Return type is invalid or Entity Set is missing.");
			throw new IllegalArgumentException("Argument 'fuctionImport' is not a valid OData Function Import document");
		}

	}
	
	/** {@inheritDoc} */
	public List<IODataEntry> parseODataEntries(String entriesXML, String collectionId,IODataSchema schema)  throws ParserException, IllegalArgumentException
	{
		List<IODataEntry> docs = new ArrayList<IODataEntry>();
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataEntries(String entries,String collectionId,IODataSchema schema)");
		if (entriesXML == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'entries' must not be null for method: parseODataEntries(String entries,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'entries' must not be null");
		}
		if (collectionId == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'collectionId' must not be null for method: parseODataEntries(String entries,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");
		}
		if (schema == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'schema' must not be null for method: parseODataEntries(String entries,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		// The interval is stopped and logged only in the XML branch below.
		if(performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataEntries", IntervalsType.Parsing);	
		}
		// After a JSON parse the first entry's id is read before the name map is saved, and the
		// map is always written (offset 0) because JSON parsing does not pass through
		// parse(InputStream); a failed write only prints the stack trace.
		if(entriesXML.startsWith("{")) {
			docs = new JSONParser().parseODataEntries(entriesXML, collectionId, schema, null);
			
			if(docs.size() > 0) {
				docs.get(0).getId();
			}
			try {
				writeNameMap(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			ParserDocument doc=(ParserDocument) parse(entriesXML);
			// Compared as prefix:local, with the prefix the name map assigns to the Atom
			// namespace, so a payload that binds Atom to some other prefix still matches.
			String entryElementName=ParserDocument.getPrefix("http://www.w3.org/2005/Atom")+":"+"entry";
	
			String rootElementName=doc.getElementName();
	
			// A feed root gives one ODataEntry for each atom:entry child document, so a feed with
			// no entries gives an empty list.
			if ((ParserDocument.getPrefix("http://www.w3.org/2005/Atom")+":feed").equals(rootElementName))
			{
				List<IParserDocument> childDocs = doc.getDocuments(entryElementName);
	
				for (IParserDocument d : childDocs)
				{
					ODataEntry oDataDoc = new ODataEntry((ParserDocument) d);
					oDataDoc.setCollectionId(collectionId);
					oDataDoc.setSchema(schema);
					docs.add(oDataDoc);
				}
			}
			else if (entryElementName.equals(rootElementName))
			{
				ODataEntry e= new ODataEntry(doc);
				e.setCollectionId(collectionId);
				e.setSchema(schema);
				docs.add(e);
			} else {
				if (logLevel <= 6) logger.e(PARSER, "Entry or Feed  can not be parsed, argument 'entries' with root element '" + rootElementName + "' is not a valid Entry or Feed ");
				throw new IllegalArgumentException("Argument 'entries' with root element '" + rootElementName + "' is not a valid Entry or Feed ");
			}			

			if(performanceLogEnabled) {
				((PerformanceAgent) pa).stopInterval("parseODataEntries");
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataEntries").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataEntries").getIntervalDataAsString());
			}
		}
		
		return docs;
	}
	
	/** {@inheritDoc} */
	@Override
	public IODataError parseODataError(String errorXML) throws ParserException	
	{
		if (logLevel <= 3) this.logger.d(PARSER, "Entering method:  parseODataError");
		if (errorXML == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'error' must not be null for method parseODataError");
			throw new IllegalArgumentException("Argument 'error' must not be null");
		}
		/**Start performance agent*/
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataError", IntervalsType.Parsing);
		}
		
		// JSON errors skip the root check, and the name map is written afterwards because
		// parse(InputStream) never ran for them.
		if(errorXML.startsWith("{")) {
			JSONParser jsonParser = new JSONParser();
			IODataError error = jsonParser.parseOdataError(errorXML);
			try {
				writeNameMap(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return error;
		}
		
		ParserDocument parsedDoc=(ParserDocument) parse(errorXML);
		String rootElementName=parsedDoc.getElementName();
		// Both the metadata-namespace error element and a bare "error" root are accepted; any
		// other root throws IllegalArgumentException.
		if (((ParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata")+":error").equals(rootElementName)) || ("error".equals(rootElementName)) )
		{
			/**Stop performance agent*/
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataError");
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataError").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataError").getIntervalDataAsString());	
			}
			return new ODataError(parsedDoc);
	
		} else {
			if (logLevel <= 6) this.logger.e(PARSER, "Error document could not be parsed as argument 'errorXML' with root element '" + rootElementName + "' is not a valid Error XML");
			throw new IllegalArgumentException("Argument 'errorXML' with root element '" +rootElementName + "' is not a valid Error XML");
		}
	}
	
	/** {@inheritDoc} */
	public IODataFeed parseODataFeed(String feed, String collectionId, IODataSchema schema) throws ParserException,IllegalArgumentException
	{
		ODataFeed oDataFeed = new ODataFeed();
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataFeed(String feed,String collectionId,IODataSchema schema)");
		if (feed == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'feed' must not be null for method: parseODataFeed(String feed,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'feed' must not be null");
		}
		if (collectionId == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'collectionId' must not be null for method: parseODataFeed(String feed,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");
		}
		if (schema == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'schema' must not be null for method: parseODataFeed(String Feed,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataFeed", IntervalsType.Parsing);
		}
		
		// The JSON feed is parsed by JSONParser; reading the first entry's id before
		// writeNameMap(0) follows the same pattern as parseODataEntries.
		if(feed.startsWith("{")) {
			JSONParser jsparser = new JSONParser();
			
			try {
				oDataFeed = (ODataFeed) jsparser.parseODataFeed(feed, collectionId, schema);
				// Reads the first entry before the name map is written
				
				if (oDataFeed.getEntries().size() > 0) {
					oDataFeed.getEntries().get(0).getId();
				}
				
				try {
					writeNameMap(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			} catch (ParserException e) {
				// A ParserException from JSON parsing is passed on to the caller.
				throw e;
			}			
		}
		else {
			// The feed text is parsed twice: here for its links and again inside parseODataEntries
			// for its entries. A root that is neither feed nor entry makes parseODataEntries throw
			// IllegalArgumentException.
			ParserDocument feedDoc=(ParserDocument) parse(feed);
			String linkElementName=ParserDocument.getPrefix("http://www.w3.org/2005/Atom")+":"+"link";
			List<IODataEntry> entries = parseODataEntries(feed, collectionId, schema);
			List<IODataLink> links = new ArrayList<IODataLink>();
	
			// Every atom:link document that getDocuments returns becomes an ODataLink that shares
			// the caller's schema.
			for (IParserDocument l: feedDoc.getDocuments(linkElementName))
			{
				ODataLink link = new ODataLink((ParserDocument) l);
				link.setSchema(schema);
				links.add(link);
			}
	
			oDataFeed.setEntries(entries);
			oDataFeed.setLinks(links);
			oDataFeed.setSchema(schema);
			// The feed also keeps its parsed document, so the caller still has the raw tree next
			// to the typed entries and links.
			oDataFeed.setParsedDocument(feedDoc);
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataFeed");		
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataFeed").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataFeed").getIntervalDataAsString());	
			}
		}
		
		return oDataFeed;
	}
	
	/** {@inheritDoc} */
	public IODataOpenSearchDescription parseODataOpenSearchDescription(String osdXML, String serviceDocumentPath, IODataServiceDocument serviceDocument) throws ParserException, IllegalArgumentException
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method:  parseODataOpenSearchDescription");
		if (osdXML == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'openSearchDescription' must not be null for method parseODataOpenSearchDescription");
			throw new IllegalArgumentException("Argument 'openSearchDescription' must not be null");
		}
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataOpenSearchDescription", IntervalsType.Parsing);
		}
		ParserDocument parsedDoc=(ParserDocument) parse(osdXML);
		String rootElementName=parsedDoc.getElementName();
		// The root must be exactly "OpenSearchDescription" with no namespace prefix.
		if("OpenSearchDescription".equals(rootElementName))
		{			
			ODataOpenSearchDescription oOsd= new ODataOpenSearchDescription(parsedDoc);
			// With a service document the base URL is copied from it, and the description is also
			// registered on it under serviceDocumentPath when that path is not null; without one
			// the description is returned alone.
			if (serviceDocument != null) {
				oOsd.setBaseUrl(serviceDocument.getBaseUrl());
				if ((serviceDocument != null) && (serviceDocumentPath != null))
					serviceDocument.setOpenSearchDescription(serviceDocumentPath, oOsd);
			}
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataOpenSearchDescription");		
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataOpenSearchDescription").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataOpenSearchDescription").getIntervalDataAsString());	
			}						
			return oOsd;
		} else
		{
			if (logLevel <= 6) logger.e(PARSER, "Open Search Description  could not be parsed as argument 'openSearchDescription' with root element '" + rootElementName + "' is not a valid Open Search Description ");
			throw new IllegalArgumentException("Argument 'openSearchDescription' with root element '" + rootElementName + "' is not a valid Open Search Description ");
		}
	}

	/** {@inheritDoc} */
	public IODataSchema parseODataSchema(String schemaXml,IODataServiceDocument serviceDocument) throws ParserException,IllegalArgumentException	
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataSchema(String schema, IODataServiceDocument serviceDocument)");
		if (schemaXml == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'schema' must not be null for method: parseODataSchema(String schema, IODataServiceDocument serviceDocument)");
			throw new IllegalArgumentException("Argument 'schema' must not be null for method");
		}
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataSchema", IntervalsType.Parsing);
		}
		ParserDocument parsedDoc=(ParserDocument) parse(schemaXml);
		String rootElementName=parsedDoc.getElementName();
		// Only an edmx:Edmx root, as mapped by getPrefix, is accepted as a schema.
		if ((ParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/06/edmx")+":Edmx").equals(rootElementName))
		{
			// Schema and service document are linked both ways; serviceDocument must be non-null
			// on this path, because setSchema is called on it directly.
			ODataSchema oDataSchema=new ODataSchema(parsedDoc);
			oDataSchema.setServiceDocument(serviceDocument);
			serviceDocument.setSchema(oDataSchema);
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataSchema");		
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataSchema").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataSchema").getIntervalDataAsString());	
			}
			return oDataSchema;
		} else
		{
			if (logLevel <= 6) logger.e(PARSER, "Schema  can not be parsed, argument 'schema' with root element '" + rootElementName + "' is not a valid Schema ");
			throw new IllegalArgumentException("Argument 'schemat' with root element '" + rootElementName + "' is not a valid Schema ");
		}
			
	}
	
	/** {@inheritDoc} */
	public IODataServiceDocument parseODataServiceDocument(String serviceDocumentXml) throws ParserException,IllegalArgumentException
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataServiceDocument(String serviceDocument)");
		if (serviceDocumentXml == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'serviceDocument' must not be null for method: parseODataServiceDocument(String serviceDocument)");
			throw new IllegalArgumentException("Argument 'serviceDocument' must not be null");
		}
		
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa) .setContext(con);
			((PerformanceAgent)pa) .enableMemoryTrace();
			((PerformanceAgent)pa) .startInterval("parseODataServiceDocument", IntervalsType.Parsing);
		}
		// A JSON service document returns at once, without the root check and without a name map
		// write.
		if(serviceDocumentXml.startsWith("{")) {
			return new JSONParser().parseODataServiceDocument(serviceDocumentXml);
		}
		
		ParserDocument parsedDocument = (ParserDocument) parse(serviceDocumentXml);

		String rootElementName = parsedDocument.getElementName();
		String APPTag="service";
		String APPrefix= ParserDocument.getPrefix("http://www.w3.org/2007/app");
		// The root must be the app:service element, using the prefix the name map gives the
		// AtomPub namespace.
		if ((APPrefix+":"+APPTag).equals(rootElementName))
		{
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataServiceDocument");		
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataServiceDocument").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataServiceDocument").getIntervalDataAsString());	
			}
			ODataServiceDocument serviceDoc= new ODataServiceDocument(parsedDocument);
			return serviceDoc;

		} else
		{
			if (logLevel <= 6) logger.e(PARSER, "Service Document  can not be parsed, argument 'serviceDocument' with root element '" + rootElementName + "' is not a valid Service Document ");
			throw new IllegalArgumentException("Argument 'serviceDocument' with root element '" + rootElementName + "' is not a valid Service Document ");
		}
		
	}
	
	/**Read namemap. 
	 * @throws IOException
	 * */
	public synchronized void readNameMap() throws IOException
	{
			if (logLevel <= 3) logger.d(PARSER, "Entering method: readNameMap");
			// Held on both this instance and the static lock, so the load does not overlap a parse
			// or write by any instance.
			synchronized (lockObject)
			{
				if (logLevel <= 3) logger.d(PARSER, "Lock object gained.");
				FileInputStream inputStream = null;
				try
				{
					File nameMapFile = new File(defaultFolder, NAMEMAP_FILENAME);
					// A missing file means no names have been saved yet; the method returns and
					// leaves the in-memory map unchanged.
					if (!nameMapFile.exists())
					{
						if (logLevel <= 3) logger.d(PARSER, "NameMap file not exists");
						return;
					}
					inputStream = new FileInputStream(nameMapFile);

					Integer size;
					try
					{
						// The same preference gives the write buffer size; if it cannot be read,
						// 16384 characters are used.
						size = preferences.getIntPreference("PERSISTENCE_BYTE_BUFFER_SIZE");
					} catch (PreferencesException pe)
					{
						// The IPreferences interface implementation contained invalid settings. The default
						// size is used in this case.
						size = 16384;
					}
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")), size);

					 // The map contents are read by ParserDocument, while this method owns the
					 // stream; the finally block closes the file even when that read throws.
					 ParserDocument.readNameMap(reader);
					 if (logLevel <= 4) logger.i(PARSER, "NameMap is readed from file system.");
				} finally
				{
					if (inputStream != null)
					{
						inputStream.close();
					}
				}
			}
	}
	
	/**Write namemap
	 * @param numberToBeJustified unused 
	 * @throws IOException
	 * */	
	public void writeNameMap(int numberToBeJustified) throws IOException
	{

		if (logLevel <= 3) logger.d(PARSER, "Entering method: writeNameMap");
		File file = null;
		FileOutputStream outputStream = null;
		synchronized (lockObject)
		{
			if (logLevel <= 3) logger.d(PARSER, "Lock object gained.");
			try
			{
				// FileOutputStream truncates an existing file, so each call replaces the saved map
				// with the full current map rather than appending.
				file = new File(defaultFolder, NAMEMAP_FILENAME);
				if (!file.exists())
				{
					if (!file.exists())
					{
						file.createNewFile();
					}
					if (logLevel <= 3) logger.d(PARSER, "NameMap file created.");
				}
				outputStream = new FileOutputStream(file);
				
				Integer size;
				try
				{
					size = preferences.getIntPreference("PERSISTENCE_BYTE_BUFFER_SIZE");
				} catch (PreferencesException pe)
				{
					// The IPreferences interface implementation contained invalid settings. The default
					// size is used in this case.
					size = 16384;
				}
				
				// UTF-8 is used on both sides, so a file written here reads back correctly in
				// readNameMap whatever the platform default charset is.
				BufferedWriter writter = new BufferedWriter(new OutputStreamWriter(outputStream, Charset.forName("UTF-8")), size);
				ParserDocument.writeNameMap(file.getAbsolutePath(), writter);
				if (logLevel <= 3) logger.d(PARSER, "NameMap is written into buffered writter.");
				// The flush is needed because the finally block closes only the underlying stream;
				// without it, characters still held in the BufferedWriter would never reach the
				// file.
				writter.flush();
				if (logLevel <= 4) logger.i(PARSER, "NameMap is written onto file system.");
			} finally
			{
				if (outputStream != null)
				{
					outputStream.close();
				}
			}
		}
	}

	/** {@inheritDoc} */
	public IParserDocument parse(String xml) throws ParserException
	{
		if (logLevel <= 3) this.logger.d(PARSER, "Entering method: parse(String xml)");
		if (xml == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'xml' must not be null for method: parse(String xml)");
			throw new IllegalArgumentException("Argument 'xml' must not be null");
		}
		// The string is encoded as UTF-8 bytes before being parsed, whatever the platform default
		// charset is.
		InputStream inStream=new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8")));
		return parse(inStream);
	}
	
	/** {@inheritDoc} */
	public IODataOpenSearchDescription parseODataOpenSearchDescription(InputStream osdStream, String serviceDocumentPath, IODataServiceDocument serviceDocument) throws ParserException, IllegalArgumentException	
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataOpenSearchDescription");
		if (osdStream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method parseODataOpenSearchDescription");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		// This stream overload repeats the String version's checks, so both accept the same
		// "OpenSearchDescription" root and register on the service document in the same way.
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataOpenSearchDescription", IntervalsType.Parsing);
		}

		ParserDocument doc=(ParserDocument) parse(osdStream);
		String rootElementName=doc.getElementName();
		if("OpenSearchDescription".equals(rootElementName))
		{			
			ODataOpenSearchDescription oOsd= new ODataOpenSearchDescription(doc);
			if (serviceDocument != null) {
				oOsd.setBaseUrl(serviceDocument.getBaseUrl());
				if ((serviceDocument != null) && (serviceDocumentPath != null))
					serviceDocument.setOpenSearchDescription(serviceDocumentPath, oOsd);
			}
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataOpenSearchDescription");		
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataOpenSearchDescription").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataOpenSearchDescription").getIntervalDataAsString());	
			}
			return oOsd;
		} else
		{
			if (logLevel <= 6) logger.e(PARSER, "Open Search Description  could not be parsed as argument 'stream' with root element '" + rootElementName + "' is not a valid Open Search Description stream");
			throw new IllegalArgumentException("Argument 'stream' with root element '" + rootElementName + "' is not a valid Open Search Description stream");
		}
	}
	
	/** {@inheritDoc} */
	public IODataSchema parseODataSchema(InputStream schemaStream,IODataServiceDocument serviceDocument) throws ParserException,IllegalArgumentException	
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataSchema(InputStream stream, IODataServiceDocument serviceDocument)");
		if (schemaStream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method: parseODataSchema(InputStream stream, IODataServiceDocument serviceDocument)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		if(performanceLogEnabled)
		{
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseODataSchema", IntervalsType.Parsing);
		}
		// Parses the stream directly, unlike the feed and service document overloads that first
		// turn the stream into a string.
		ParserDocument doc=(ParserDocument) parse(schemaStream);
		String rootElementName=doc.getElementName();
		if ((ParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/06/edmx")+":Edmx").equals(rootElementName))
		{	
			// As in the String version, serviceDocument must be non-null on this path.
			ODataSchema oDataSchema= new ODataSchema(doc);
			oDataSchema.setServiceDocument(serviceDocument);
			serviceDocument.setSchema(oDataSchema);
			if(performanceLogEnabled)
			{
				((PerformanceAgent) pa).stopInterval("parseODataSchema");		
				logger.p(PARSER, "Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseODataSchema").getIntervalDescriptionAsString());
				logger.p(PARSER, "Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseODataSchema").getIntervalDataAsString());	
			}
			return oDataSchema;
		} else
		{
			if (logLevel <= 6) logger.e(PARSER, "Schema  can not be parsed, argument 'stream' with root element '" + rootElementName + "' is not a valid Schema stream");
			throw new IllegalArgumentException("Argument 'stream' with root element '" + rootElementName + "' is not a valid Schema stream");
		}
			
	}
	
	/** {@inheritDoc} */
	public IODataServiceDocument parseODataServiceDocument(InputStream stream) throws ParserException,IllegalArgumentException
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataServiceDocument(InputStream stream)");
		if (stream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method: parseODataServiceDocument(InputStream stream)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		// The stream is read fully into memory and decoded as UTF-8 before the String overload
		// runs, so JSON and XML are both recognised by their first character.
		String serviceDocument=new String();
		try {
			// A read failure is passed on to the caller with its cause.
			serviceDocument= convertStreamToString(stream);
		} catch (IOException e) {
			throw new ParserException(254012,"Parsing xml failed", e);
		}
		IODataServiceDocument sDoc=parseODataServiceDocument(serviceDocument);
		return sDoc;		
	}
	
	/** {@inheritDoc} */
	public IODataError parseODataError(InputStream stream) throws ParserException
	{
		if (logLevel <= 3) this.logger.d(PARSER, "Entering method: parseODataError");
		if (stream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method parseODataError");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		// A read failure is only logged, so parsing goes on with an empty string, which is not
		// JSON and then fails in the XML parse as ParserException 254012.
		String errorString=new String();
		try {
			errorString=convertStreamToString(stream);
		} catch (IOException e) {
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'stream' cannot be converted into string",e);
		}

		return parseODataError(errorString);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<IODataEntry> parseFunctionImportResult(InputStream functionImportStream, IODataFunctionImport functionImport, IODataSchema schema) throws ParserException,IllegalArgumentException	
	{
		if (functionImportStream == null)
		{
			if (logLevel <= 6) this.logger.e(PARSER, "Argument 'stream' must not be null for method parseFunctionImportResult");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		if (functionImport == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'functionImport' must not be null for method parseFunctionImportResult");
			throw new IllegalArgumentException("Argument 'functionImport' must not be null");
		}
		if (schema == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'schema' must not be null for method parseFunctionImportResult");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		// A read failure only prints the trace and goes on with "": each return type branch then
		// sends "" to the XML parser, which fails with a ParserException, unless the return type
		// checks throw IllegalArgumentException first.
		String function=new String();
		try {
			function=convertStreamToString(functionImportStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		List<IODataEntry> entries=parseFunctionImportResult(function, functionImport, schema);
		return entries;
	}
	
	/** {@inheritDoc} */
	public IODataFeed parseODataFeed(InputStream stream, String collectionId, IODataSchema schema) throws ParserException,IllegalArgumentException
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataFeed(InputStream stream,String collectionId,IODataSchema schema)");
		if (stream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method: parseODataFeed(InputStream stream,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'strem' must not be null");
		}
		if (collectionId == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'collectionId' must not be null for method: parseODataFeed(InputStream stream,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");
		}
		if (schema == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'schema' must not be null for method: parseODataFeed(InputStream stream,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		// The whole stream is converted first, because parseODataFeed(String) needs the complete
		// text to parse it twice and to check its first character.
		String feed=new String();
		try {
			// A read failure is passed on to the caller with its cause.
			feed=convertStreamToString(stream);
		} catch (IOException e) {
			throw new ParserException(254012,"Parsing xml failed", e);
		}
		IODataFeed fee= parseODataFeed(feed, collectionId, schema);
		return fee;
	}

	/** {@inheritDoc} */
	public List<IODataEntry> parseODataEntries(InputStream stream,String collectionId,IODataSchema schema) throws ParserException,IllegalArgumentException
	{
		if (logLevel <= 3) logger.d(PARSER, "Entering method: parseODataEntries(InputStream stream)");
		if (stream == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'stream' must not be null for method: parseODataEntries(InputStream stream,String collectionId,IODataSchema)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		if (collectionId == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'collectionId' must not be null for method: parseODataEntries(InputStream stream,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");
		}
		if (schema == null)
		{
			if (logLevel <= 6) logger.e(PARSER, "Argument 'schema' must not be null for method: parseODataEntries(InputStream stream,String collectionId,IODataSchema schema)");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		// A read failure only prints the trace; the empty string then reaches the XML parse and
		// fails there as a ParserException.
		String entries=new String();
		try {
			entries=convertStreamToString(stream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<IODataEntry> entrylist=parseODataEntries(entries, collectionId, schema);
		return entrylist;		
	}
}
