/*
 * Parses OData payloads (service documents, schemas, entries and feeds, function-import results,
 * errors and open search descriptions) into model objects, and turns entries back into XML or JSON
 * text. Text that starts with "{" is handed to JSONParser. Other text goes through parseXML, which
 * runs one shared SAX parser into an SDMParserDocument tree, and the root element name is then
 * checked against a namespace-prefixed name. Some stream overloads read the whole stream into a
 * string and call the string overload; the others parse the stream directly. A static name map on
 * SDMParserDocument is shared by all instances and guarded by lockObject: the constructor loads it
 * from a file, and parseXML saves it on a background thread whenever a parse makes it grow.
 */
package com.sap.mobile.lib.sdmparser;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sap.mobile.lib.sdmconfiguration.ISDMPreferenceChangeListener;
import com.sap.mobile.lib.sdmconfiguration.ISDMPreferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferencesException;
import com.sap.mobile.lib.sdmparser.ISDMODataFunctionImport.RETURNTYPE_ENUM;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;
import com.sap.mobile.lib.supportability.ISDMLogger;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reference Implementation for SDMParser.
 * 
 */
@Deprecated
public class SDMParser implements ISDMParser {

	static{

		// Runs once, when the class is loaded, and logs component version information under the
		// "SDMParser" tag before any instance exists.
		Log.i("SDMParser", ComponentVersion.getAllInfo());
	}

	/**
	 * Name of the file inside defaultFolder that readNameMap loads the name map from and
	 * writeNameMap stores it to.
	 */
	public static final String NAMEMAP_FILENAME = "nameMap";

	/**
	 * Tag passed to every logger call, and the key under which the constructor registers its
	 * preference change listener.
	 */
	public static final String SDMPARSER = "SDMParser";

	/* CUSTOM PERFORMANCE LOGGER */
	public int logLevel = 0;
	/**
	 * Set only by enableParserPerformanceLog. When true, each timed parse method opens a
	 * PerformanceAgent interval before parsing and logs its description and data afterwards.
	 */
	public boolean performanceLogEnabled=false;
	
	/**
	 * Android context handed to the performance agent's setContext each time an interval starts.
	 * It stays null until enableParserPerformanceLog is called.
	 */
	public Context con=null;
	/**
	 * Holds the object from PerformanceAgentImpl.getInstance, fetched again at the start of each
	 * timed parse; it is typed Object, so every use casts it to PerformanceAgent.
	 */
	public Object pa = null;

	/**
	 * Created by init and reused by every parseXML call on this instance; parseXML holds
	 * lockObject while it parses, so it never runs concurrently there.
	 */
	public SAXParser parser;

	/**
	 * Built from the SDM_PARSER_FOLDER_PATH preference. The constructor creates it with any
	 * missing parents, and the name map file lives directly inside it.
	 */
	public File defaultFolder;

	public ISDMLogger logger;

	/**
	 * Static, so one lock covers all instances, matching the static name map it protects.
	 * parseXML, readNameMap and writeNameMap all synchronize on it.
	 */
	public static Object lockObject = new Object();

	/**
	 * Supplies the log level, the folder path and the buffer size, and receives the log-level
	 * change listener.
	 */
	public ISDMPreferences preferences;

	/**
	 * Default constructor.
	 * 
	 * @param preferences
	 *            must not be <code>null</code>.
	 * @param logger
	 *            must not be <code>null</code>.
	 * @throws SDMParserException
	 *             if the name map folder could not be created or the name map could not be read.
	 */

	public SDMParser(ISDMPreferences preferences,
					 ISDMLogger logger) throws SDMParserException {
		// The SAX parser is built before the argument checks, so a factory failure surfaces as
		// SDMParserException 254009 ahead of any IllegalArgumentException for a null argument.
		try {
			init();
		} catch (SDMParserException e) {
			throw e;
		}

		if (logger == null)
			throw new IllegalArgumentException("Argument 'logger' must not be null");
		if (preferences == null)
			throw new IllegalArgumentException("Argument 'preferences' must not be null");

		this.preferences = preferences;
		this.logger = logger;

		// This empty default is kept if the preference lookup throws; that failure is only logged
		// through wtf and not rethrown.
		String sourcePath = "";
		try {
			sourcePath = preferences.getStringPreference("SDM_PARSER_FOLDER_PATH");
		} catch (SDMPreferencesException spe) {
			logger.wtf(SDMPARSER, "Preference error!");
		}
		
		try {
			// Lower numbers mean more output: this class writes debug lines at 3 or below, info at
			// 4 or below, errors at 6 or below and timing lines at 1 or below. The field starts at
			// 0, so everything is logged if the preference cannot be read.
			logLevel = preferences.getIntPreference("SDM_LOG_LEVEL");
		} catch (SDMPreferencesException spe) {
			logger.wtf(SDMPARSER, "Preference error!");
		}
		
		
		
		// Keeps logLevel in step with later SDM_LOG_LEVEL changes. A value that is not an Integer
		// is ignored and the current level stays.
		preferences.registerPreferenceChangeListener(SDMPARSER, new ISDMPreferenceChangeListener() {
			@Override
			public void onPreferenceChanged(String key, Object value) {
				if ("SDM_LOG_LEVEL".equals(key)) {
					if (value instanceof Integer) {
						logLevel = (Integer) value;
					}
				}
			}
		});
		
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Processing constructor: SDMParser(ISDMPreferences preferences,ISDMLogger logger).");
		
		// A false return from mkdirs and any exception thrown while creating the folder both end
		// in SDMParserException 254010, so construction fails without a usable folder.
		defaultFolder = new File(sourcePath);
		if (!defaultFolder.exists()) {
			try {
				if (logLevel <= 3)
					logger.d(SDMPARSER, "NameMap folder not exists; needs to be created.");
				if (!defaultFolder.mkdirs()) {
					if (logLevel <= 6)
						logger.e(SDMPARSER, "NameMap folder could not be created.");
					throw new SDMParserException(254010, "Folder for SDMPersistence could not be created");
				}
			} catch (Exception e) {
				if (logLevel <= 6)
					logger.e(SDMPARSER, "NameMap folder could not be created.", e);
				throw new SDMParserException(254010, "Folder for SDMPersistence could not be created", e);
			}
		}

		// Loads a previously saved name map into SDMParserDocument's static state. A missing file
		// is not an error, but an IOException becomes SDMParserException 254011.
		try {
			readNameMap();
		} catch (IOException e) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "NameMap could not be readed.", e);
			throw new SDMParserException(254011, "SDMParser initialization failed, invalid source folder");
		}
	}

	/**
	 * Adds one map entry per link, keyed by the link title and shaped as a deferred map that holds
	 * a uri map with the href. Because this runs after buildProperties, a link whose title equals
	 * a property name replaces that property, and a later link replaces an earlier one with the
	 * same title.
	 */
	private void buildLinks(Map<Object, Object> properties, ISDMODataEntry entry) {
		List<ISDMODataLink> links = entry.getLinks();

		Iterator<ISDMODataLink> lIter = links.iterator();
		while (lIter.hasNext()) {
			ISDMODataLink link = lIter.next();

			HashMap<Object, Object> urlProperties = new HashMap<Object, Object>();
			urlProperties.put(JSONParser.JSON_TAG_URI, link.getHref());
			HashMap<Object, Object> deferredProperties = new HashMap<Object, Object>();
			deferredProperties.put(JSONParser.JSON_TAG_DEFERRED, urlProperties);
			properties.put(link.getTitle(), deferredProperties);
		}
	}

	/**
	 * A simple property maps its name to its value. A complex property becomes a nested map: a
	 * metadata map whose type entry is the property's name, plus one entry per direct child name
	 * and value. Only one level of children is read, and each child value is put as is.
	 */
	private void buildProperties(Map<Object, Object> properties, ISDMODataEntry entry) {
		/* copy all the properites from the ODataProperties */
		Iterator<ISDMODataProperty> propIter = entry.getPropertiesData().iterator();
		while (propIter.hasNext()) {
			ISDMODataProperty property = propIter.next();
			if (property.isComplex()) {
				List<ISDMODataProperty> childProps = property.getChildPropertiesData();
				Map<Object, Object> complexProps = new HashMap<Object, Object>();
				Map<Object, Object> metaDataProperty = new HashMap<Object, Object>();
				metaDataProperty.put(JSONParser.JSON_TAG_TYPE, property.getName());
				complexProps.put(JSONParser.JSON_TAG_METADATA, metaDataProperty);
				for (Iterator<ISDMODataProperty> iterator = childProps.iterator(); iterator.hasNext();) {
					ISDMODataProperty childProperty = iterator.next();
					complexProps.put(childProperty.getName(), childProperty.getValue());
				}
				properties.put(property.getName(), complexProps);
			}else{
				properties.put(property.getName(), property.getValue());
			}
		}
	}
	
	/**
	 * Converts a UTF-8 encoded {@linkplain InputStream} into a Java String.
	 * @param is
	 * 
	 * @return String representation of the input stream.
	 * @throws IOException 
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
	    // Each line returned by readLine is appended with "\n", so the result ends with a newline
	    // whenever at least one line was read; an empty stream gives "".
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
	
	@Override
	public String buildSDMODataDocumentXML(ISDMParserDocument sdmOdataDocument) throws SDMParserException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: buildSDMODataDocumentXML");
		if (sdmOdataDocument == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'document' must not be null for method  buildSDMODataDocumentXML");
			throw new IllegalArgumentException("Argument 'document' must not be null");
		}

		// Serialization is left entirely to the document's own toXMLString; this method only adds
		// the null check and logging.
		return sdmOdataDocument.toXMLString();
	}

	@Override
	public String buildSDMODataEntryJson(ISDMODataEntry entry, String collectionId, ISDMODataSchema schema) {
		// Schema and collection id are stored on the entry before materialize runs. The cast means
		// a non-SDMODataEntry implementation fails here with ClassCastException.
		entry.setSchema(schema);
		entry.setCollectionId(collectionId);
		((SDMODataEntry) entry).materialize();

		// A LinkedHashMap keeps insertion order, so Gson writes the metadata key first, then the
		// properties, then the links. The metadata map stays empty here.
		Map<Object, Object> entries = new LinkedHashMap<Object, Object>();

		HashMap<Object, Object> metadataProperties = new HashMap<Object, Object>();
		entries.put(JSONParser.JSON_TAG_METADATA, metadataProperties);

		buildProperties(entries, entry);
		buildLinks(entries, entry);

		// The outer map wraps the entry map under JSONParser.JSON_TAG_D, giving a single object
		// that holds the entry object.
		Map<Object, Object> properties = new HashMap<Object, Object>();
		properties.put(JSONParser.JSON_TAG_D, entries);

		// A new Gson with default settings is created on each call to serialize the nested maps.
		Gson gson = new Gson();
		String jsonText = gson.toJson(properties);
		return jsonText;
	}

	@Override
	public String buildSDMODataEntryXML(ISDMODataEntry sdmOdataEntry) throws SDMParserException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: buildSDMODataEntryXML");
		if (sdmOdataEntry == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'document' must not be null for method buildSDMODataEntryXML");
			throw new IllegalArgumentException("Argument 'entry' must not be null");
		}

		return sdmOdataEntry.toXMLString();
	}
	
	@Override
	public void enableParserPerformanceLog(boolean enable,Context context)
	{
		// Only stores the flag and context; they take effect on the next timed parse call, which
		// reads performanceLogEnabled when it starts.
		this.performanceLogEnabled=enable;
		this.con=context;
	}	

	/**
	 * Initialise the parser.
	 * 
	 * @throws SDMParserException
	 *             if parser could not be initialized.
	 */
	public void init() throws SDMParserException {
		// Namespace awareness is on, and the root checks below compare element names against
		// prefixes that SDMParserDocument gives to namespace URIs.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			// External general and parameter entities are turned off, so the parser does not pull
			// in external content that a document refers to. If the implementation rejects either
			// feature, the exception is swallowed and the parser keeps its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser implementation
		}
		try {
			// Any failure to create the parser is wrapped as SDMParserException 254009, which the
			// constructor passes on.
			parser = factory.newSAXParser();
		} catch (Exception e) {
			throw new SDMParserException(254009, "Parser initialization failed", e);
		}
	}

	@Override
	public List<ISDMODataEntry> parseFunctionImportResultXML(String result, ISDMODataFunctionImport functionImport, ISDMODataSchema schema) throws SDMParserException,
			IllegalArgumentException {
		if (result == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'xml' must not be null for method parseFunctionImportResultXML");
			throw new IllegalArgumentException("Argument 'xml' must not be null");
		}

		if (functionImport == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'functionImport' must not be null for method parseFunctionImportResultXML");
			throw new IllegalArgumentException("Argument 'functionImport' must not be null");
		}

		if (schema == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'schema' must not be null for method parseFunctionImportResultXML");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}

		List<ISDMODataEntry> entries = new ArrayList<ISDMODataEntry>();

		// The enum picks the branch below. The string names the type that is passed to the JSON
		// complex-type parsers.
		RETURNTYPE_ENUM returnType = functionImport.getReturnTypeEnum();
		String returnTypeStr = functionImport.getReturnType();
		if (returnTypeStr == null) {
			throw new IllegalArgumentException("Argument 'functionImport' must contain the valid Return Type description");
		} else if (returnTypeStr.toUpperCase(Locale.ENGLISH).startsWith("COLLECTION(")) {
			int openingIndex = returnTypeStr.indexOf("(");
			int closingIndex = returnTypeStr.indexOf(")");
			returnTypeStr = returnTypeStr.substring(openingIndex + 1, closingIndex);
		}

		if (logLevel <= 3)
			logger.e(SDMPARSER, "Function Import result is with type: " + returnType);
		// A feed always goes through parseSDMODataEntriesXML with the function import's entity set
		// as collection id; that method itself switches to JSON when the text starts with "{".
		if (returnType == RETURNTYPE_ENUM.RETURNTYPE_FEED) {
			entries = parseSDMODataEntriesXML(result, functionImport.getEntitySet(), schema);
		} else if (returnType == RETURNTYPE_ENUM.RETURNTYPE_ENTRY) {
			String collectionId = functionImport.getEntitySet();
			// JSON is detected only by the first character, so leading whitespace sends JSON text
			// down the XML path.
			if (result.startsWith("{"))
				entries = new JSONParser().parseODataEntry(result, collectionId, schema);
			else
				entries = parseSDMODataEntriesXML(result, collectionId, schema);
		} else if (returnType == RETURNTYPE_ENUM.RETURNTYPE_COMPLEX) {
			// A single complex result gives one entry that wraps the whole parsed document. The
			// last constructor argument is true for complex results and false for simple ones.
			if (result.startsWith("{"))
				entries = new JSONParser().parseFunctionImportComplexType(result, functionImport.getName(), schema, returnTypeStr);
			else {
				ISDMParserDocument xml = parseXML(result);
				ISDMODataEntry entry = new SDMODataReturnTypeEntry((SDMParserDocument) xml, functionImport, schema, true);
				entries.add(entry);
			}
		} else if (returnType == RETURNTYPE_ENUM.RETURNTYPE_COMPLEX_COLLECTION) {
			if (result.startsWith("{"))
				entries = new JSONParser().parseComplexEntry(result, functionImport.getName(), schema, returnTypeStr);
			else {
				ISDMParserDocument xml = parseXML(result);
				// Each "element" child document becomes its own entry, in the order getDocuments
				// returns them; with no such children the list stays empty.
				List<ISDMParserDocument> xmlDocument = xml.getDocuments("element");
				for (Iterator<ISDMParserDocument> it = xmlDocument.iterator(); it.hasNext();) {
					ISDMODataEntry entry = new SDMODataReturnTypeEntry((SDMParserDocument) it.next(), functionImport, schema, true);
					entries.add(entry);
				}
			}
		} else if (returnType == RETURNTYPE_ENUM.RETURNTYPE_SIMPLE) {
			// A simple result is always parsed as XML and gives a list of exactly one entry.
			ISDMParserDocument xml = parseXML(result);
			ISDMODataEntry entry = new SDMODataReturnTypeEntry((SDMParserDocument) xml, functionImport, schema, false);
			entries.add(entry);
		} else {
			// Any other enum value, including null, ends here with an IllegalArgumentException.
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'fuctionImport' is not a valid SDMOData Function Import document. Return type is invalid or Entity Set is missing.");
			throw new IllegalArgumentException("Argument 'fuctionImport' is not a valid SDMOData Function Import document");
		}

		return entries;
	}

	@Override
	public List<ISDMODataEntry> parseSDMODataEntriesXML(String entriesXML, String collectionId, ISDMODataSchema schema) throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataEntriesXML(String entriesXML,String collectionId,ISDMODataSchema schema)");
		if (entriesXML == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'entriesXML' must not be null for method: parseSDMODataEntriesXML(String entriesXML,String collectionId,ISDMODataSchema schema)");
			throw new IllegalArgumentException("Argument 'entriesXML' must not be null");
		}

		if (collectionId == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'collectionId' must not be null for method: parseSDMODataEntriesXML(String entriesXML,String collectionId,ISDMODataSchema schema)");
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");
		}

		if (schema == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'schema' must not be null for method: parseSDMODataEntriesXML(String entriesXML,String collectionId,ISDMODataSchema schema)");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation 
		if (this.performanceLogEnabled) {
			// Binds the context, turns on memory tracing and opens a Parsing interval named after
			// this method; the stop block below uses the same name to close and read it.
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataEntriesXML", IntervalsType.Parsing);
		}

		List<ISDMODataEntry> entries = new ArrayList<ISDMODataEntry>();
		// JSON text goes to JSONParser whole. XML is accepted with either a feed root, giving one
		// entry per child entry element, or a single entry root, giving a list of one.
		if (entriesXML.startsWith("{"))
			entries = new JSONParser().parseODataEntries(entriesXML, collectionId, schema);
		else {
			SDMParserDocument document = (SDMParserDocument) parseXML(entriesXML);
			// The expected names join the prefix that SDMParserDocument.getPrefix returns for the
			// Atom namespace URI with the local names entry and feed; the parsed root name must
			// match one of them exactly.
			String entryElement = SDMParserDocument.getPrefix("http://www.w3.org/2005/Atom") + ":" + "entry";
			String elementName = document.getElementName();
			if ((SDMParserDocument.getPrefix("http://www.w3.org/2005/Atom") + ":" + "feed").equals(elementName)) {
				// Each entry gets the same collection id and schema. A feed with no entry children
				// returns an empty list.
				List<ISDMParserDocument> children = document.getDocuments(entryElement);
				ListIterator<ISDMParserDocument> listIter = children.listIterator();
				while (listIter.hasNext()) {
					ISDMODataEntry entry = new SDMODataEntry((SDMParserDocument) listIter.next());
					entry.setCollectionId(collectionId);
					entry.setSchema(schema);
					entries.add(entry);
				}
			}

			else if (entryElement.equals(elementName)) {
				ISDMODataEntry entry = new SDMODataEntry(document);
				entry.setCollectionId(collectionId);
				entry.setSchema(schema);
				entries.add(entry);
			} else {
				// Any other root is rejected, and the exception message names the root that was
				// found.
				if (logLevel <= 6)
					logger.e(SDMPARSER, "Entriy or Feed XML can not be parsed, argument 'entriesXML' with root element '" + elementName + "' is not a valid Entry or Feed XML");
				throw new IllegalArgumentException("Argument 'entriesXML' with root element '" + elementName + "' is not a valid Entry or Feed XML");
			}
		}
			
		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataEntriesXML");
			// Timing lines go through logger.p whatever logLevel is, because this block checks
			// only performanceLogEnabled.
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataEntriesXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataEntriesXML").getIntervalDataAsString());
		}
		return entries;
	}

	@Override
	public ISDMODataError parseSDMODataErrorXML(String errorXML) throws SDMParserException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method:  parseSDMODataErrorXML");
		if (errorXML == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'errorXML' must not be null for method parseSDMODataErrorXML");
			throw new IllegalArgumentException("Argument 'errorXML' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataErrorXML", IntervalsType.Parsing);
		}
		

		// The root element is not checked here; any document that parses becomes an SDMODataError.
		SDMParserDocument document = (SDMParserDocument) parseXML(errorXML);
		document.getElementName();
		SDMParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataErrorXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataErrorXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataErrorXML").getIntervalDataAsString());			
		}
		
		return new SDMODataError(document);
	}

	@Override
	public ISDMODataOpenSearchDescription parseSDMODataOpenSearchDescriptionXML(String openSearchDescriptionXML, String collectionId, ISDMODataServiceDocument serviceDocument)
			throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method:  parseSDMODataOpenSearchDescriptionXML");

		if (openSearchDescriptionXML == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'openSearchDescriptionXML' must not be null for method parseSDMODataOpenSearchDescriptionXML");
			throw new IllegalArgumentException("Argument 'openSearchDescriptionXML' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataOpenSearchDescriptionXML", IntervalsType.Parsing);
		}
		
		
		SDMParserDocument document = (SDMParserDocument) parseXML(openSearchDescriptionXML);
		String rootName = document.getElementName();
		// The root must be exactly "OpenSearchDescription", with no namespace prefix.
		if (!"OpenSearchDescription".equals(rootName)) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Open Search Description XML could not be parsed as argument 'openSearchDescriptionXML' with root element '" + rootName
						+ "' is not a valid Open Search Description XML");
			throw new IllegalArgumentException("Argument 'openSearchDescriptionXML' with root element '" + rootName + "' is not a valid Open Search Description XML");
		}

		SDMODataOpenSearchDescription odataOpenSearchDescription = new SDMODataOpenSearchDescription(document);

		// The service document is optional. When it is given, its base URL is copied, and the
		// description is also registered under collectionId if that is not null.
		if (serviceDocument != null) {
			odataOpenSearchDescription.setBaseUrl(serviceDocument.getBaseUrl());
			if (collectionId != null) {
				serviceDocument.setOpenSearchDescription(collectionId, odataOpenSearchDescription);
			}
		}
		
		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataOpenSearchDescriptionXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataOpenSearchDescriptionXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataOpenSearchDescriptionXML").getIntervalDataAsString());	
		}
		
		return odataOpenSearchDescription;
	}

	@Override
	public ISDMODataSchema parseSDMODataSchemaXML(String schemaXML, ISDMODataServiceDocument serviceDocument) throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataSchemaXML(String schemaXML, ISDMODataServiceDocument serviceDocument)");
		if (schemaXML == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'schemaXML' must not be null for method: parseSDMODataSchemaXML(String schemaXML, ISDMODataServiceDocument serviceDocument)");
			throw new IllegalArgumentException("Argument 'schemaXML' must not be null for method");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataSchemaXML", IntervalsType.Parsing);
		}

		SDMParserDocument document = (SDMParserDocument) parseXML(schemaXML);
		String rootName = document.getElementName();
		// The root must be Edmx, prefixed with the prefix SDMParserDocument gives to the EDMX
		// namespace URI.
		String schemaRoot = SDMParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/06/edmx") + ":Edmx";
		if (!schemaRoot.equals(rootName)) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Schema XML can not be parsed, argument 'schemaXML' with root element '" + rootName + "' is not a valid Schema XML");
			throw new IllegalArgumentException("Argument 'schematXML' with root element '" + rootName + "' is not a valid Schema XML");
		}
		SDMODataSchema schema = new SDMODataSchema(document);

		// Schema and service document are linked both ways. serviceDocument is used without a null
		// check, so callers must pass one.
		schema.setServiceDocument(serviceDocument);
		serviceDocument.setSchema(schema);
		
		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataSchemaXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataSchemaXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataSchemaXML").getIntervalDataAsString());	
		}
		
		return schema;
	}

	@Override
	public ISDMODataServiceDocument parseSDMODataServiceDocumentXML(String serviceDocumentXML) throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataServiceDocumentXML(String serviceDocumentXML)");
		if (serviceDocumentXML == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'serviceDocumentXML' must not be null for method: parseSDMODataServiceDocumentXML(String serviceDocumentXML)");
			throw new IllegalArgumentException("Argument 'serviceDocumentXML' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataServiceDocumentXML", IntervalsType.Parsing);
		}
		// JSON text returns straight from JSONParser, without the root check below.
		if (serviceDocumentXML.startsWith("{"))
			return new JSONParser().parseODataServiceDocument(serviceDocumentXML);

		SDMParserDocument document = (SDMParserDocument) parseXML(serviceDocumentXML);
		// The root must be service, prefixed with the prefix for the APP namespace URI.
		String rootElement = SDMParserDocument.getPrefix("http://www.w3.org/2007/app") + ":" + "service";
		String rootName = document.getElementName();
		if (!rootElement.equals(rootName)) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Service Document XML can not be parsed, argument 'serviceDocumentXML' with root element '" + rootName + "' is not a valid Service Document XML");
			throw new IllegalArgumentException("Argument 'serviceDocumentXML' with root element '" + rootName + "' is not a valid Service Document XML");
		}
		
		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataServiceDocumentXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataServiceDocumentXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataServiceDocumentXML").getIntervalDataAsString());	
		}
		
		return new SDMODataServiceDocument(document);
	}

	@Override
	public ISDMParserDocument parseXML(InputStream is) throws SDMParserException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseXML(InputStream stream)");
		if (is == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method: parseXML(InputStream stream)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		// A new handler is made per call and builds the document tree; only the SAX parser and the
		// name map are shared between calls.
		SDMParserHandler handler = new SDMParserHandler();

		// The parse and the name-map size check both run under lockObject, so at most one parse
		// runs at a time across all instances.
		synchronized (lockObject) {
			// The size is captured before parsing; a larger size afterwards means this parse added
			// names to the shared map.
			final int oldSize = SDMParserDocument.getNameMap().size();
			try {
				long startTime = -1;
				// At level 1 or below the parse is timed in milliseconds and logged through
				// logger.p; at levels 2 and 3 only plain start and finish debug lines are written.
				if (logLevel <= 1) {
					logger.p(SDMPARSER, "XML parsing has started.");
					startTime = System.currentTimeMillis();
				} else if (logLevel <= 3)
					logger.d(SDMPARSER, "XML parsing has started.");
				parser.parse(is, handler);
				if (logLevel <= 1 && startTime > -1) {
					logger.p(SDMPARSER,  "XML parsing has finished in " + Long.toString(System.currentTimeMillis() - startTime));
				} else if (logLevel <= 3)
					logger.d(SDMPARSER, "XML parsing has finished.");
			} catch (Exception e) {
				// Any failure during parsing, including SAX and I/O errors, is wrapped as
				// SDMParserException 254012, and the growth check below is then skipped.
				throw new SDMParserException(254012, "Parsing xml failed", e);
			}
			// When the map has grown, it is saved on a new thread. writeNameMap also takes
			// lockObject, so that thread waits until this block releases the lock. An IOException
			// from the save is swallowed, so no caller is told that saving failed.
			if (SDMParserDocument.getNameMap().size() > oldSize) {
				if (logLevel <= 3)
					logger.d(SDMPARSER, "NameMap needs to be updated.");
				// persist the grown name map in the background
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							writeNameMap(oldSize);
						} catch (IOException ioe) {
						}
					}
				}).start();
			}
		}

		// The tree is returned after the lock is released; the save thread, if one was started,
		// may still be running.
		return handler.getDocument();
	}

	/**
	 * Read the name map of {@link SDMParserDocument} from file.
	 * 
	 * @throws IOException
	 *             if some error happens during read or access.
	 */
	public synchronized void readNameMap() throws IOException {

		// The method is synchronized on the instance and also takes lockObject, so it cannot
		// overlap with a parse or a name-map write on any instance.
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: readNameMap");
		synchronized (lockObject) {
			if (logLevel <= 3)
				logger.d(SDMPARSER, "Lock object gained.");
			FileInputStream fis = null;
			try {
				File readFile = new File(defaultFolder, NAMEMAP_FILENAME);
				// A missing file returns quietly and leaves the in-memory name map as it is.
				if (!readFile.exists()) {
					if (logLevel <= 3)
						logger.d(SDMPARSER, "NameMap file not exists");
					return;
				}
				fis = new FileInputStream(readFile);
				Integer bufferSize;
				try {
					// The buffer size comes from SDM_PERSISTENCE_BYTE_BUFFER_SIZE and falls back
					// to 16384 when the preference lookup throws.
					bufferSize = preferences.getIntPreference("SDM_PERSISTENCE_BYTE_BUFFER_SIZE");
				} catch (SDMPreferencesException spe) {
					bufferSize = 16384;
				}
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")), bufferSize.intValue());
				// SDMParserDocument fills its static map from this reader. The finally block
				// closes the FileInputStream whether or not this call succeeds.
				SDMParserDocument.readNameMap(bufferedReader);
				if (logLevel <= 4)
					logger.i(SDMPARSER, "NameMap is readed from file system.");

			} finally {
				if (fis != null) {
					fis.close();
				}
			}
		}
	}

	/**
	 * Write the name map of {@link SDMParserDocument} to file.
	 * 
	 * @throws IOException
	 *             if some error happens during write or access.
	 */
	public void writeNameMap(int oldNameMapSize) throws IOException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: writeNameMap");
		synchronized (lockObject) {
			if (logLevel <= 3)
				logger.d(SDMPARSER, "Lock object gained.");
			FileOutputStream fos = null;
			try {
				// FileOutputStream truncates an existing file, so each write replaces the file
				// with the whole current map.
				File writeFile = new File(defaultFolder, NAMEMAP_FILENAME);
				if (!writeFile.exists()) {
					if (!writeFile.exists())
						writeFile.createNewFile();
					if (logLevel <= 3)
						logger.d(SDMPARSER, "NameMap file created.");
				}
				fos = new FileOutputStream(writeFile);
				Integer bufferSize;
				try {
					bufferSize = preferences.getIntPreference("SDM_PERSISTENCE_BYTE_BUFFER_SIZE");
				} catch (SDMPreferencesException spe) {
					bufferSize = 16384;
				}
				// Uses the same preference-based buffer size and UTF-8 encoding as readNameMap, so
				// the file reads back as it was written.
				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos, Charset.forName("UTF-8")), bufferSize.intValue());

				SDMParserDocument.writeNameMap(bufferedWriter);

				if (logLevel <= 3)
					logger.d(SDMPARSER, "NameMap is written into buffered writter.");
				// The BufferedWriter itself is never closed, only fos in the finally block.
				// Without this flush, characters still held in its buffer would never reach the
				// file.
				bufferedWriter.flush();

				if (logLevel <= 4)
					logger.i(SDMPARSER, "NameMap is written onto file system.");

			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}

	}

	@Override
	public ISDMODataError parseSDMODataErrorXML(InputStream stream) throws SDMParserException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataErrorXML");
		if (stream == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method parseSDMODataErrorXML");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataErrorXML", IntervalsType.Parsing);
		}
		
		// This overload parses the stream directly through parseXML(InputStream), with no JSON
		// detection, and, like the string version, does not check the root.
		SDMParserDocument document = (SDMParserDocument) parseXML(stream);
		document.getElementName();
		SDMParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");

		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataErrorXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataErrorXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataErrorXML").getIntervalDataAsString());			
		}
		
		return new SDMODataError(document);
	}

	@Override
	public ISDMODataOpenSearchDescription parseSDMODataOpenSearchDescriptionXML(InputStream stream, String collectionId, ISDMODataServiceDocument serviceDocument)
			throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataOpenSearchDescriptionXML");

		if (stream == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method parseSDMODataOpenSearchDescriptionXML");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataOpenSearchDescriptionXML", IntervalsType.Parsing);
		}

		// The stream is parsed directly as XML; the root check and the service-document handling
		// match the string overload.
		SDMParserDocument document = (SDMParserDocument) parseXML(stream);
		String rootName = document.getElementName();
		if (!"OpenSearchDescription".equals(rootName)) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Open Search Description XML could not be parsed as argument 'stream' with root element '" + rootName
						+ "' is not a valid Open Search Description stream");
			throw new IllegalArgumentException("Argument 'stream' with root element '" + rootName + "' is not a valid Open Search Description stream");
		}

		SDMODataOpenSearchDescription odataOpenSearchDescription = new SDMODataOpenSearchDescription(document);

		if (serviceDocument != null) {
			odataOpenSearchDescription.setBaseUrl(serviceDocument.getBaseUrl());
			if (collectionId != null) {
				serviceDocument.setOpenSearchDescription(collectionId, odataOpenSearchDescription);
			}
		}
		
		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataOpenSearchDescriptionXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataOpenSearchDescriptionXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataOpenSearchDescriptionXML").getIntervalDataAsString());			
		}
		
		return odataOpenSearchDescription;
	}

	@Override
	public ISDMParserDocument parseXML(String xml) throws SDMParserException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseXML(String xml)");
		if (xml == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'xml' must not be null for method: parseXML(String xml)");
			throw new IllegalArgumentException("Argument 'xml' must not be null");
		}
		// Encodes the string as UTF-8 bytes and parses them through the stream overload, so
		// locking and name-map saving happen there.
		return parseXML(new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8"))));
	}

	@Override
	public ISDMODataSchema parseSDMODataSchemaXML(InputStream stream, ISDMODataServiceDocument serviceDocument) throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataSchemaXML(InputStream stream, ISDMODataServiceDocument serviceDocument)");
		if (stream == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method: parseSDMODataSchemaXML(InputStream stream, ISDMODataServiceDocument serviceDocument)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		
		//Measure parsing performance: starting instrumentation
		if (this.performanceLogEnabled) {
			pa = PerformanceAgentImpl.getInstance();
			((PerformanceAgent)pa).setContext(con);
			
			((PerformanceAgent)pa).enableMemoryTrace();
			((PerformanceAgent)pa).startInterval("parseSDMODataSchemaXML", IntervalsType.Parsing);
		}

		// The stream is parsed directly as XML; the root check and the two-way linking match the
		// string overload, including the need for a non-null serviceDocument.
		SDMParserDocument document = (SDMParserDocument) parseXML(stream);
		String rootName = document.getElementName();
		String schemaRoot = SDMParserDocument.getPrefix("http://schemas.microsoft.com/ado/2007/06/edmx") + ":Edmx";
		if (!schemaRoot.equals(rootName)) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Schema XML can not be parsed, argument 'stream' with root element '" + rootName + "' is not a valid Schema stream");
			throw new IllegalArgumentException("Argument 'stream' with root element '" + rootName + "' is not a valid Schema stream");
		}
		SDMODataSchema schema = new SDMODataSchema(document);

		schema.setServiceDocument(serviceDocument);
		serviceDocument.setSchema(schema);
		
		//Measure parsing performance: stopping instrumentation
		if (this.performanceLogEnabled) {
			((PerformanceAgent) pa).stopInterval("parseSDMODataSchemaXML");
			logger.p(SDMPARSER,"Parsing Time -Headers:"+((PerformanceAgent) pa).getInterval("parseSDMODataSchemaXML").getIntervalDescriptionAsString());
			logger.p(SDMPARSER,"Parsing Time -Readings:"+((PerformanceAgent) pa).getInterval("parseSDMODataSchemaXML").getIntervalDataAsString());	
		}
		
		return schema;
	}

	@Override
	public ISDMODataServiceDocument parseSDMODataServiceDocumentXML(InputStream stream) throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataServiceDocumentXML(InputStream stream)");
		if (stream == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method: parseSDMODataServiceDocumentXML(InputStream stream)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}
		
		// The whole stream is read into a string first, so the string overload can look for a
		// leading "{" and choose JSON or XML. Read errors become 254012, the same code as XML
		// parse failures.
		String inputString=new String();
		try{
			inputString=convertStreamToString(stream);
		}
		catch(IOException ioe)
		{
			throw new SDMParserException(254012, "Parsing xml failed", ioe);
		}
		return parseSDMODataServiceDocumentXML(inputString);
	}

	@Override
	public List<ISDMODataEntry> parseSDMODataEntriesXML(InputStream stream, String collectionId, ISDMODataSchema schema) throws SDMParserException, IllegalArgumentException {
		if (logLevel <= 3)
			logger.d(SDMPARSER, "Entering method: parseSDMODataEntriesXML(InputStream stream)");
		if (stream == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method: parseSDMODataEntriesXML(InputStream stream,String collectionId,ISDMODataSchema)");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}

		if (collectionId == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'collectionId' must not be null for method: parseSDMODataEntriesXML(InputStream stream,String collectionId,ISDMODataSchema schema)");
			throw new IllegalArgumentException("Argument 'collectionId' must not be null");
		}

		if (schema == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'schema' must not be null for method: parseSDMODataEntriesXML(InputStream stream,String collectionId,ISDMODataSchema schema)");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}

		// Same approach as the service-document overload: the text is read fully, then passed to
		// the string overload, which repeats the null checks and chooses JSON or XML.
		String inputString=new String();
		try{
			inputString=convertStreamToString(stream);
		}
		catch(IOException ioe)
		{
			throw new SDMParserException(254012, "Parsing xml failed", ioe);
		}
		return parseSDMODataEntriesXML(inputString, collectionId,schema);
	}

	@Override
	public List<ISDMODataEntry> parseFunctionImportResultXML(InputStream result, ISDMODataFunctionImport functionImport, ISDMODataSchema schema) throws SDMParserException,
			IllegalArgumentException {
		if (result == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'stream' must not be null for method parseFunctionImportResultXML");
			throw new IllegalArgumentException("Argument 'stream' must not be null");
		}

		if (functionImport == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'functionImport' must not be null for method parseFunctionImportResultXML");
			throw new IllegalArgumentException("Argument 'functionImport' must not be null");
		}

		if (schema == null) {
			if (logLevel <= 6)
				logger.e(SDMPARSER, "Argument 'schema' must not be null for method parseFunctionImportResultXML");
			throw new IllegalArgumentException("Argument 'schema' must not be null");
		}
		// The result is read fully into a string, so the string overload can choose by return type
		// and by the leading character; read failures become SDMParserException 254012.
		String inputString=new String();
		try{
			inputString=convertStreamToString(result);
		}
		catch(IOException ioe)
		{
			throw new SDMParserException(254012, "Parsing xml failed", ioe);
		}
		return parseFunctionImportResultXML(inputString,functionImport,schema);
	}
}
