/*
 * Keeps parsed OData documents in memory, grouped by collection id in a map of bounded,
 * access-ordered stores, and can persist all of it to a character stream and read it back. A
 * service document and its schema must be installed, directly or through a schema that points to
 * one, before entries are accepted, and both are checked against each other. Stored entries can be
 * listed, looked up by key, removed or searched: a search splits the term into tokens, derives
 * property paths from the schema and preferences, and asks the current entry search to test each
 * candidate. Preference changes update the capacity, the result limit and the attribute used for
 * searching while the cache is in use.
 */
package com.sap.mobile.lib.sdmcache;

import android.util.Log;

import com.sap.mobile.lib.sdmconfiguration.ISDMPreferenceChangeListener;
import com.sap.mobile.lib.sdmconfiguration.ISDMPreferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferencesException;
import com.sap.mobile.lib.sdmparser.ISDMLocalSchema;
import com.sap.mobile.lib.sdmparser.ISDMODataCollection;
import com.sap.mobile.lib.sdmparser.ISDMODataEntitySet;
import com.sap.mobile.lib.sdmparser.ISDMODataEntry;
import com.sap.mobile.lib.sdmparser.ISDMODataProperty;
import com.sap.mobile.lib.sdmparser.ISDMODataSchema;
import com.sap.mobile.lib.sdmparser.ISDMODataServiceDocument;
import com.sap.mobile.lib.sdmparser.ISDMParserDocument;
import com.sap.mobile.lib.sdmpersistence.ISDMPersistable;
import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.mobile.lib.supportability.BoundedBufferedReader;
import com.sap.mobile.lib.supportability.ISDMLogger;
import com.sap.smp.client.version.cache.ComponentVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Cache component of the SDM Library.<br>
 * 
 * Each collection stores its entries in a synchronized, access ordered LinkedHashMap which is tied to the corresponding collection in the service document. The collection cache drops the least recently accessed entry once the cache capacity is exceeded.
 * When a new cache is instantiated, the service document that represents its metadata information has to be passed to it either through the constructor or the setSDMODataServiceDocument(ISDMODataServiceDocument serviceDocument) method. For cache to function properly there should be a onetoone relationship between the collection id stored in each entry and the collection id attributes generated from Odata services for each collection. 
 * 
 */
@Deprecated
public class SDMCache implements ISDMCache, ISDMPreferenceChangeListener, ISDMEntrySearch {

	/**
	 * Type marker constant; it is not read anywhere in this class.
	 */
	public static final String ENTRY_TYPE_ODATAENTRY = "TYPE_ODATAENTRY";

	public static final String ENTRY_TYPE_ODATASBASEDOCUMENT = "ENTRY_TYPE_ODATASBASEDOCUMENT";

	/**
	 * Service document of the cached data.
	 * 
	 */
	public ISDMODataServiceDocument serviceDocument;

	/**
	 * Schema (metadata document) of the cached data.
	 * 
	 */
	public ISDMODataSchema schema;

	/**
	 * Reserved key name; the methods here do not read it.
	 */
	public final static String ENTRY_KEY_ODATASERVICEDOCUMENT = "ENTRY_KEY_ODATASERVICEDOCUMENT";

	public final static String ENTRY_KEY_ODATASCHEMA = "ENTRY_KEY_ODATASCHEMA";

	/**
	 * A search term equal to this string makes searchInEntry accept every entry before any
	 * algorithm runs.
	 */
	public static final String ALL_ENTRY_SEARCH_TERM = "*";

	/**
	 * Reserved key in collectionStore for the store that holds documents set by key through
	 * setSDMODataDocument; getSDMODataDocument reads only from this store.
	 */
	public final static String NON_SAPDATA_DOCUMENTS_HASHMAP_KEY = "NON_SAPDATA_DOCUMENTS";

	/**
	 * Decides per entry whether it matches a search; it defaults to this cache, and while it is
	 * this cache a null search term or collection id is rejected.
	 */
	public ISDMEntrySearch entrySearch = this;

	public String mLogTag = "SDMCache";

	/**
	 * Per-store limit, read on every insertion by removeEldestEntry, so a new value applies to
	 * each store's next put; replaced by the preference value when the constructor can read one.
	 */
	public int cacheCapacity = 100;

	/**
	 * Upper bound on the size of a search result list; default 25 unless the preference is
	 * readable.
	 */
	public int maxSearchResult = 25;

	/**
	 * Qualified name of the attribute that marks searchable properties; built lazily on the first
	 * search by collection id and reset to null when either search-attribute preference changes.
	 */
	public String searchField = null;

	/**
	 * Default algorithm 3 selects tokenizedPrefixSearch in searchInEntry.
	 */
	public int searchAlgorythm = 3;

	/**
	 * One store per collection id plus the reserved store for keyed documents; every store comes
	 * from createStore.
	 */
	public HashMap<String, Map<String, ISDMParserDocument>> collectionStore = new HashMap<String, Map<String, ISDMParserDocument>>();

	public ISDMPreferences preferences;

	public ISDMLogger logger;

	static {
		// Logs the component version once, when the class is loaded.
		Log.i("SDMCache", ComponentVersion.getAllInfo());
	}

	/**
	 * Provides a customized synchronized version of LinkedHashMap that trims and access ordered collection based on a specified cache capacity.
	 * 
	 */
	public Map<String, ISDMParserDocument> createStore() {
		// The third constructor argument true makes iteration run from least to most recently
		// accessed, so a get moves an entry to the end and the eldest entry is the one least
		// recently used.
		Map<String, ISDMParserDocument> cacheStore = new LinkedHashMap<String, ISDMParserDocument>(250, 1.0f, true) {
			private static final long serialVersionUID = -7894384957443039314L;

			@Override
			public boolean removeEldestEntry(Map.Entry<String, ISDMParserDocument> eldest) {
				// Called after each put; with capacity 100 the 101st insertion drops the least
				// recently accessed entry, so a store never holds more than cacheCapacity entries
				// after a put.
				return this.size() > cacheCapacity;
			}
		};
		return Collections.synchronizedMap(cacheStore);
	}

	/**
	 * This method instantiates the cache using preferences and logger objects.
	 * 
	 * @param preferences
	 *            reference to a preference object that is used for reading preferences
	 * @param logger
	 *            reference to a logger object
	 */
	public SDMCache(ISDMPreferences preferences, ISDMLogger logger) {
		this(preferences, logger, null, null);
	}

	/**
	 * This method instantiates the cache using preferences, logger, service document and schema objects.
	 * 
	 * @param preferences
	 *            reference to a preference object that is used for reading preferences
	 * @param logger
	 *            reference to a logger object
	 */
	public SDMCache(ISDMPreferences preferences, ISDMLogger logger, ISDMODataServiceDocument serviceDocument, ISDMODataSchema schema) {
		// The logger is checked first because the preferences check below logs through it.
		if (logger == null)
			throw new IllegalArgumentException("Argument logger cannot be null");
		this.logger = logger;

		if (preferences == null) {
			logger.e(mLogTag, "Argument preferences cannot be null");
			throw new IllegalArgumentException("Argument preferences cannot be null");
		}
		this.preferences = preferences;

		// Registering for these four keys routes later changes to onPreferenceChanged.
		preferences.registerPreferenceChangeListener("SDM_CACHE_CAPACITY", this);
		preferences.registerPreferenceChangeListener("SDM_CACHE_MAX_SEARCH_RESULTS", this);
		preferences.registerPreferenceChangeListener("SDM_CACHE_PARSER_SEARCH_ATTRIBUTE", this);
		preferences.registerPreferenceChangeListener("SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS", this);

		try {
			// If reading fails, the default of 100 stays in effect.
			cacheCapacity = preferences.getIntPreference("SDM_CACHE_CAPACITY");
		} catch (SDMPreferencesException e) {
			logger.wtf(mLogTag, "SDM_CACHE_CAPACITY is invalid in preference object");
		}

		try {
			maxSearchResult = preferences.getIntPreference("SDM_CACHE_MAX_SEARCH_RESULTS");
		} catch (SDMPreferencesException e) {
			logger.wtf(mLogTag, "SDM_CACHE_MAX_SEARCH_RESULTS is invalid in preference object");
		}

		// Installing the service document first also creates an empty store for each of its
		// collections and copies its schema into this.schema.
		if (serviceDocument != null)
			setSDMODataServiceDocument(serviceDocument);

		// A schema passed without a service document is refused, since the schema check needs one
		// to compare against.
		if (schema != null) {
			if (this.serviceDocument == null) {
				logger.e(mLogTag, "SDMOData Service Document is null. Service Document must be set before SDMODataSchema.");
				throw new IllegalStateException("SDMOData Service Document is null. Service Document must be set before SDMODataSchema.");
			}

			// Both back-references must be the same objects (reference comparison), so a schema
			// and service document taken from different sources fail here even if they are equal
			// in content.
			if ((serviceDocument != null && serviceDocument.getSchema() != schema) || schema.getServiceDocument() != serviceDocument) {
				logger.e(mLogTag, "SDMOData Schema and Service Document are from different source. Use a valid Servce Document Schema pair for the same SDMCache object.");
				throw new IllegalStateException("SDMOData Schema and Service Document are from different source. Use a valid Servce Document Schema pair for the same SDMCache object.");
			}

			setSDMODataSchema(schema);
		}
	}

	/**
	 * Trims each collection store to the capacity lowered by difference, taking each store's least
	 * recently used entries first. For example, lowering the capacity from 100 to 90 leaves at most
	 * 90 entries in every collection.
	 */
	private void deleteLeftovers(int difference) {
		int newCapacity = this.cacheCapacity - difference;
		for (Map<String, ISDMParserDocument> collectionCache : collectionStore.values()) {
			Iterator<Map.Entry<String, ISDMParserDocument>> iterator = collectionCache.entrySet().iterator();
			// Because the stores are access ordered, the iterator starts at the least recently
			// used entry; removal stops once the store fits or the iterator runs out.
			while (iterator.hasNext() && collectionCache.size() > newCapacity) {
				iterator.next();
				iterator.remove();
			}
		}
	}

	/**
	 * Compares prefix with the start of s, treating ASCII letters case-insensitively: a
	 * mismatching letter in s has its case flipped (A-Z plus 32, a-z minus 32) and is compared
	 * again. For example, prefix "ab" against "ABc" is true, while "é" against "É" is false
	 * because only ASCII letters are folded. A prefix longer than s fails at once.
	 */
	private boolean isPrefix(char[] prefix, String s) {
		int len = prefix.length;

		if (len > s.length())
			return false;

		for (int i = 0; i < len; i++) {
			char docChar = s.charAt(i);
			char termChar = prefix[i];

			if (docChar != termChar) {
				if (64 < docChar && docChar < 91) {
					termChar = (char) (docChar + 32);
				} else if (96 < docChar && docChar < 123) {
					termChar = (char) (docChar - 32);
				} else
					return false;

				if (termChar != prefix[i])
					return false;
			}
		}

		return true;
	}

	@Override
	public boolean searchInEntry(String search_term, String collectionId, List<String> termsList, ISDMODataEntry entry, List<String[]> searchablePaths, int searchAlgorythm) {
		if (ALL_ENTRY_SEARCH_TERM.equals(search_term))
			return true;

		switch (searchAlgorythm) {
		case 1:
			return fullTermPrefixSearch(search_term, entry, searchablePaths);
		case 2:
			return fullTermContainSearch(search_term, entry, searchablePaths);
		case 3:
			return tokenizedPrefixSearch(termsList, entry, searchablePaths);
		case 4:
			return tokenizedContainSearch(termsList, entry, searchablePaths);
		case 5:
			return tokenizedContainAllSearch(termsList, entry, searchablePaths);
		case 6:
			return regexSearch(search_term, entry);
		default:
			return tokenizedPrefixSearch(termsList, entry, searchablePaths);
		}
	}

	/**
	 * Appends one path per searchable leaf property to searchPathList. A simple property adds
	 * pathPrefix plus its name; a complex property recurses into those children whose
	 * searchAttribute equals "true", so a complex "Address" with a marked child "City" adds
	 * ["Address", "City"]. A property without a name is skipped together with its children.
	 */
	public void addSearchablePropertyPath(ISDMODataProperty property, String searchAttribute, List<String[]> searchPathList, String... pathPrefix) {
		String name = property.getName();
		if (name == null)
			return;

		String[] path = new String[1 + pathPrefix.length];
		System.arraycopy(pathPrefix, 0, path, 0, pathPrefix.length);
		path[path.length - 1] = name;

		if (!property.isComplex()) {
			searchPathList.add(path);
		} else {
			List<ISDMODataProperty> children = property.getChildPropertiesDataWithAttribute(searchAttribute, Boolean.TRUE.toString().toLowerCase(), true);
			for (ISDMODataProperty child : children) {
				addSearchablePropertyPath(child, searchAttribute, searchPathList, path);
			}
		}

	}

	@Override
	public void clear() {
		this.schema = null;
		serviceDocument = null;
		collectionStore.clear();

		logger.i(mLogTag, "Cache cleared");
	}

	/**
	 * A search term that starts with a double quote still counts as a phrase search here, since
	 * the whole term is passed on as one token.
	 */
	public boolean fullTermContainSearch(String searchTerm, ISDMODataEntry entry, List<String[]> searchablePaths) {
		List<String> searchTerms = new ArrayList<>();
		searchTerms.add(searchTerm);

		return tokenizedContainSearch(searchTerms, entry, searchablePaths);
	}

	public boolean fullTermPrefixSearch(String searchTerm, ISDMODataEntry entry, List<String[]> searchablePaths) {
		List<String> searchTerms = new ArrayList<>();
		searchTerms.add(searchTerm);

		return tokenizedPrefixSearch(searchTerms, entry, searchablePaths);
	}

	@Override
	public ISDMEntrySearch getEntrySearch() {
		return this.entrySearch;
	}

	@Override
	public ISDMParserDocument getSDMODataDocument(String key) {
		if (key == null) {
			logger.e(mLogTag, "Key is null");
			throw new IllegalArgumentException("Key is null");
		}

		Map<String, ISDMParserDocument> nonSapDataDocuments = collectionStore.get(NON_SAPDATA_DOCUMENTS_HASHMAP_KEY);
		if (nonSapDataDocuments == null)
			return null;

		return nonSapDataDocuments.get(key);
	}

	/**
	 * Duration of the most recent timed operation in milliseconds; set only when the logger level
	 * is at most 1.
	 */
	public long mPerformanceTime;
	/**
	 * Returns the entries of one collection in store order, from least to most recently accessed.
	 * Documents that are not entries are skipped. An unknown collection id gives an empty list,
	 * not null.
	 */
	@Override
	public List<ISDMODataEntry> getSDMODataEntries(String collectionID) {
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		if (collectionID == null) {
			logger.e(mLogTag, "Collection id is null");
			throw new IllegalArgumentException("Collection id is null");
		}

		List<ISDMODataEntry> returnValue = new ArrayList<ISDMODataEntry>();

		Map<String, ISDMParserDocument> collectionCache = collectionStore.get(collectionID);
		if (collectionCache == null) {
			logger.w(mLogTag, "No element found!");
			return returnValue;
		}

		for (ISDMParserDocument d : collectionCache.values()) {
			if (!(d instanceof ISDMODataEntry)) {
				logger.w(mLogTag, "Document is not an ISDMODataEntry therefor skipped!");
				continue;
			}

			returnValue.add((ISDMODataEntry) d);
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "ISDMODataEntry get by collection id time (in ms):" + mPerformanceTime);
		}

		if (returnValue.size() == 0)
			logger.w(mLogTag, "No entry found!");
		else
			logger.i(mLogTag, returnValue.size() + " entry(ies) returned");

		return returnValue;
	}
	/**
	 * Start time shared by all timed methods; it is set only when the logger level is at most 1,
	 * just like the logging that reads it.
	 */
	public long mTimerStart;

	@Override
	public ISDMODataEntry getSDMODataEntry(String key) {
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		if (key == null) {
			logger.e(mLogTag, "Key is null");
			throw new IllegalArgumentException("Key is null");
		}

		ISDMParserDocument document = null;
		for (Map<String, ISDMParserDocument> collectionCache : collectionStore.values()) {
			document = collectionCache.get(key);

			if (document != null)
				break;
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "ISDMODataEntry get by key time (in ms):" + mPerformanceTime);
		}

		if (document == null) {
			logger.w(mLogTag, "Document not found!");
			return null;
		}

		// A key found in the keyed-document store holds a plain document, so the lookup gives null
		// even though something was found.
		if (!(document instanceof ISDMODataEntry)) {
			logger.w(mLogTag, "Document with key" + key + " is not an ISDMODataEntry!");
			return null;
		}

		logger.i(mLogTag, "Document was found.");
		return (ISDMODataEntry) document;
	}

	@Override
	public ISDMODataSchema getSDMODataSchema() {
		return schema;
	}

	@Override
	public ISDMODataServiceDocument getSDMODataServiceDocument() {
		return serviceDocument;
	}

	@Override
	public int getSearchAlgorithm() {
		return searchAlgorythm;
	}

	/**
	 * Collects documents from every store, the keyed-document store included, into a new list; the
	 * stores themselves are not changed.
	 */
	@Override
	public List<ISDMParserDocument> getStoredDocuments() {
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		List<ISDMParserDocument> c = new ArrayList<ISDMParserDocument>();

		for (Map<String, ISDMParserDocument> collectionCache : collectionStore.values()) {
			c.addAll(collectionCache.values());
		}

		if (c.size() == 0)
			logger.w(mLogTag, "No document found!");
		else
			logger.i(mLogTag, c.size() + " element(s) found");

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "Stored document retrive performance time (in ms):" + mPerformanceTime);
		}

		return c;
	}

	@Override
	public void onPreferenceChanged(String preferenceName, Object newValue) {
		if ("SDM_CACHE_CAPACITY".equals(preferenceName)) {
			Integer newCapacity = (Integer) newValue;
			if (newCapacity < this.cacheCapacity) {
				int difference = this.cacheCapacity - newCapacity;
				this.deleteLeftovers(difference);

				logger.i(mLogTag, "Logger capacity was reduced to:" + newCapacity);
			} else {
				logger.i(mLogTag, "Logger capatiy was increased to:" + newCapacity);
			}

			this.cacheCapacity = newCapacity;
		} else if ("SDM_CACHE_MAX_SEARCH_RESULTS".equals(preferenceName)) {
			this.maxSearchResult = (Integer) newValue;
		} else if ("SDM_CACHE_PARSER_SEARCH_ATTRIBUTE".equals(preferenceName) || "SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS".equals(preferenceName)) {
			// Clearing the cached field makes the next search by collection id rebuild it from the
			// current preferences.
			this.searchField = null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void read(BufferedReader in) throws SDMPersistenceException {
		// Reads the layout that write produces, in the same order: a one-character flag and class
		// name for the service document, then the same for the schema, then a one-character store
		// count, and for each store its id line, a one-character entry count and, per entry, a key
		// line, a class name line and the document's own data.
		BoundedBufferedReader sr = new BoundedBufferedReader(in);

		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		try {
			ISDMODataServiceDocument serviceDocument = null;
			ISDMODataSchema schema = null;

			int state = sr.read();
			if (state != 0) {
				String docType = sr.readLine();
				Class<ISDMODataServiceDocument> docClass = (Class<ISDMODataServiceDocument>) Class.forName(docType);
				// The class named in the stream is loaded and must have a public no-argument
				// constructor; without one, InstantiationException maps to the first persistence
				// error below.
				serviceDocument = docClass.newInstance();
				serviceDocument.read(sr);
			}

			state = sr.read();
			if (state != 0) {
				String docType = sr.readLine();
				Class<ISDMODataSchema> schClass = (Class<ISDMODataSchema>) Class.forName(docType);
				schema = schClass.newInstance();
				schema.read(sr);
			}

			// The service document and schema are linked and installed only when both were read;
			// if either is missing, neither is set on the cache.
			if (schema != null && serviceDocument != null) {
				serviceDocument.setSchema(schema);
				schema.setServiceDocument(serviceDocument);

				setSDMODataServiceDocument(serviceDocument);
				setSDMODataSchema(schema);
			}

			int mapCount = sr.read();
			for (int i = 0; i < mapCount; i++) {
				String collectionId = sr.readLine();
				int entryCount = sr.read();

				for (int j = 0; j < entryCount; j++) {
					String key = sr.readLine();
					String docType = sr.readLine();
					ISDMParserDocument kr = (ISDMParserDocument) Class.forName(docType).newInstance();
					kr.read(sr);

					// Entries get this cache's schema, which exists only if both documents were
					// installed above or had been set earlier.
					if (kr instanceof ISDMODataEntry && this.schema != null) {
						ISDMODataEntry en = (ISDMODataEntry) kr;
						en.setSchema(this.schema);
					}

					// A store missing from the stream's preceding data is created here, so stores
					// are rebuilt with the current capacity.
					Map<String, ISDMParserDocument> collectionCache = collectionStore.get(collectionId);
					if (collectionCache == null) {
						collectionCache = createStore();
						collectionStore.put(collectionId, collectionCache);
					}
					collectionCache.put(key, kr);
				}
			}
		} catch (InstantiationException e) {
			logger.e(mLogTag, "Reading document has failed; Stored documents must have a public no-arg constructor.", e);
			throw new SDMPersistenceException(251002,
					"Reading document has failed; Stored documents must have a public no-arg constructor.", e);
		} catch (Exception e) {
			logger.e(mLogTag, "Reading document has failed", e);
			throw new SDMPersistenceException(251003, "Reading document has failed", e);
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "Cache read performance time (in ms):" + mPerformanceTime);
		}
	}

	/**
	 * Compiles the term as a regular expression and matches if any non-empty string of the entry's
	 * properties document contains a match, using find rather than a full match. The searchable
	 * paths are not consulted. An invalid pattern makes Pattern.compile throw
	 * PatternSyntaxException.
	 */
	public boolean regexSearch(String regex, ISDMODataEntry entry) {
		Pattern p = Pattern.compile(regex);

		boolean found = false;
		ISDMParserDocument doc = entry.getPropertiesDocument();
		label: for (String c : doc.getStrings()) {
			if (c == null || c.length() == 0)
				continue;

			if (p.matcher(c).find()) {
				found = true;
				break label;
			}
		}

		if (!found)
			return false;

		for (String c : doc.getStrings()) {
			if (c == null || c.length() == 0)
				continue;

			if (p.matcher(c).find())
				return true;
		}

		return false;
	}

	@Override
	public boolean removeSDMODataDocument(String key) {
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		if (key == null) {
			logger.e(mLogTag, "Key is null");
			throw new IllegalArgumentException("Key is null");
		}

		boolean success = false;

		for (Map<String, ISDMParserDocument> collectionCache : collectionStore.values()) {
			if (collectionCache.containsKey(key)) {
				collectionCache.remove(key);

				logger.i(mLogTag, "Entry with the given key was removed");
				success = true;
				break;
			}
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "SDMODataDocument removal performance time (in ms):" + mPerformanceTime);
		}

		return success;
	}

	@Override
	public boolean removeSDMODataEntries(String collectionID) {
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		if (collectionID == null) {
			logger.e(mLogTag, "Collection id is null");
			throw new IllegalArgumentException("Collection id is null");
		}

		boolean success = false;

		Map<String, ISDMParserDocument> collectionCache = collectionStore.get(collectionID);

		if (collectionCache != null && !collectionCache.isEmpty()) {
			collectionCache.clear();
			success = true;
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "Removal of all entries by collectionID performance time (in ms):" + mPerformanceTime);
		}

		logger.i(mLogTag, "Collection cache with the given collection ID was removed");
		return success;
	}

	@Override
	public void removeStoredDocuments() {
		collectionStore.clear();

		logger.i(mLogTag, "All stored documents were removed");
	}

	@Override
	public void setEntrySearch(ISDMEntrySearch my_searchInEntry) {
		this.entrySearch = my_searchInEntry;
	}

	@Override
	public void setSDMODataDocument(String key, ISDMParserDocument document) {
		if (key == null) {
			logger.e(mLogTag, "Key is null");
			throw new IllegalArgumentException("Key is null");
		}

		if (document == null) {
			logger.e(mLogTag, "Document is null");
			throw new IllegalArgumentException("Document is null");
		}

		Map<String, ISDMParserDocument> nonSapDataDocumentStore = collectionStore.get(NON_SAPDATA_DOCUMENTS_HASHMAP_KEY);
		if (nonSapDataDocumentStore == null) {
			nonSapDataDocumentStore = createStore();
			collectionStore.put(NON_SAPDATA_DOCUMENTS_HASHMAP_KEY, nonSapDataDocumentStore);
		}

		nonSapDataDocumentStore.put(key, document);
	}

	@Override
	public void setSDMODataEntries(List<ISDMODataEntry> entries) {
		if (entries == null) {
			logger.e(mLogTag, "Entries are null");
			throw new IllegalArgumentException("Entries are null");
		}

		if (this.schema == null) {
			logger.e(mLogTag, "SDMOData Schema must be set before entries can be stored");
			throw new IllegalStateException("SDMOData Schema must be set before entries can be stored");
		}

		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		String curColId = null;
		Map<String, ISDMParserDocument> curCache = null;
		for (ISDMODataEntry d : entries) {
			String collectionId = d.getCollectionId();
			if (collectionId == null || "".equals(collectionId)) {
				logger.w(mLogTag, "CollectionID of entry" + d.getId() + " was null therefor it was not stored!");
				continue;
			}

			ISDMODataSchema schema = d.getSchema();
			// Accepted schemas are any local schema, or one equal to this cache's schema; && binds
			// tighter than ||, so a null schema always fails.
			if (schema == null || !(schema instanceof ISDMLocalSchema) && !schema.equals(this.schema)) {
				logger.w(mLogTag, "Schema is invalid; entry can not be stored.");
				continue;
			}

			// The current store is looked up again only when the collection id changes, so a run
			// of entries from the same collection costs one map lookup: for ids A, A, B the store
			// is fetched twice.
			if (!collectionId.equals(curColId)) {
				curColId = collectionId;
				curCache = collectionStore.get(curColId);
			}

			if (curCache == null) {
				curCache = createStore();
				collectionStore.put(curColId, curCache);
				logger.w(mLogTag, "Collection cache with collectionID" + collectionId + " was not exists therefor it was created");
			}

			// An entry with the same id as an existing one replaces it in that store.
			curCache.put(d.getId(), d);
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "ISDMODataEntry list store time (in ms):" + mPerformanceTime);
		}
	}

	@Override
	public void setSDMODataEntry(ISDMODataEntry entry) {
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		if (entry == null) {
			logger.e(mLogTag, "Entry is null");
			throw new IllegalArgumentException("Entry is null");
		}

		if (this.schema == null) {
			logger.e(mLogTag, "Schema is null; entry can not be stored.");
			throw new IllegalStateException("Entry can not be stored. Cahce schema is null. Set a valid schema before stroing an entry in cache.");
		}

		ISDMODataSchema schema = entry.getSchema();
		if (schema == null || !(schema instanceof ISDMLocalSchema) && !schema.equals(this.schema)) {
			logger.e(mLogTag, "Schema is invalid; entry can not be stored.");
			throw new IllegalStateException("Entry can not be stored. Cahce schema is invalid. Entry must use the same schema reference, or should be stored in a different cache object. ");
		}

		String collectionId = entry.getCollectionId();
		if (collectionId == null || "".equals(collectionId)) {
			logger.e(mLogTag, "Collection Id is not set");
			throw new IllegalArgumentException("Collection Id is not set");
		}

		// The timer restarts after validation, so the measured time covers only the store lookup
		// and put.
		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		Map<String, ISDMParserDocument> cs = collectionStore.get(collectionId);

		if (cs == null) {
			cs = createStore();
			collectionStore.put(collectionId, cs);
			logger.w(mLogTag, "Collection cache with collectionID" + collectionId + " was not exists therefor it was created");
		}

		cs.put(entry.getId(), entry);

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "ISDMODataEntry store time (in ms):" + mPerformanceTime);
		}

		logger.i(mLogTag, "Entry was successfully stored.");
	}

	@Override
	public void setSDMODataSchema(ISDMODataSchema schema) {
		if (schema == null) {
			logger.e(mLogTag, "SDMOData Schema is null");
			throw new IllegalArgumentException("SDMOData Schema is null");
		}

		if (schema.getServiceDocument() == null) {
			logger.e(mLogTag, "SDMOData Schema does not have a valid reference to the related Serrvice Document");
			throw new IllegalArgumentException("SDMOData Schema does not have a valid reference to the related Serrvice Document");
		}

		if (this.schema != null && !this.schema.equals(schema)) {
			logger.e(mLogTag, "SDMOData Schema is already set. Use clear before setting a new document, or create another SDMCahce object.");
			throw new IllegalStateException("SDMOData Schema is already set. Use clear to set a new document, or create another SDMCahce object.");
		}

		if (this.serviceDocument != null && !this.serviceDocument.equals(schema.getServiceDocument())) {
			logger.e(mLogTag, "SDMOData Service Document is already set and differs from the one that SDMOData Schema refers to");
			throw new IllegalStateException("SDMOData Service Document is already set and differs from the one that SDMOData Schema refers to");
		}

		serviceDocument = schema.getServiceDocument();

		if (!serviceDocument.getSchema().equals(schema)) {
			logger.e(mLogTag, "SDMOData Service Document is already set and has reference to a different SDMOData Schema");
			throw new IllegalStateException("SDMOData Service Document is already set and has reference to a different SDMOData Schema");
		}

		this.schema = schema;
	}

	@Override
	public void setSDMODataServiceDocument(ISDMODataServiceDocument document) {
		if (document == null) {
			logger.e(mLogTag, "SDMOData Service Document is null");
			throw new IllegalArgumentException("SDMOData Service Document is null");
		}

		if (this.serviceDocument != null && !this.serviceDocument.equals(document)) {
			logger.e(mLogTag, "SDMOData Service Document is already set. Use clear before setting a new document, or create another SDMCahce object.");
			throw new IllegalStateException("SDMOData Service Document is already set. Use clear to set a new document, or create another SDMCahce object.");
		}

		serviceDocument = document;
		this.schema = document.getSchema();

		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		List<ISDMODataCollection> collections = this.serviceDocument.getAllCollections();

		for (int i = 0; i < collections.size(); i++) {
			String collectionID = collections.get(i).getId();
			if (!collectionStore.containsKey(collectionID)) {
				logger.d(mLogTag, "Collection cache with collectionID:" + collectionID + " is created");
				collectionStore.put(collectionID, this.createStore());
			} else {
				logger.w(mLogTag, "Collection cache with collectionID:" + collectionID + " was aleady exists therefore it was not created");
			}
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "Service Document store time (in ms):" + mPerformanceTime);
		}
	}

	@Override
	public void setSearchAlgorithm(int searchAlgorithm) {
		this.searchAlgorythm = searchAlgorithm;
	}

	/**
	 * Lowercases every term in the caller's list in place, then requires a single string of the
	 * properties document that contains all terms, and a single searchable path value that
	 * contains all terms. Quoted terms get no phrase handling here.
	 */
	public boolean tokenizedContainAllSearch(List<String> searchTerms, ISDMODataEntry entry, List<String[]> searchablePaths) {
		for (int i = 0; i < searchTerms.size(); i++) {
			searchTerms.set(i, searchTerms.get(i).toLowerCase());
		}

		boolean existanceFound = false;

		// This first pass over the document's strings lets an entry with no matching text fail
		// before any path values are read.
		label: for (String s : entry.getPropertiesDocument().getStrings()) {
			if (s == null || s.length() == 0)
				continue;

			s = s.toLowerCase();
			for (String string : searchTerms) {
				if (!s.contains(string))
					continue label;
			}

			existanceFound = true;
			break label;
		}

		if (!existanceFound)
			return false;

		// Passing the first check alone is not enough: the match must also come from one
		// searchable path, so text in other properties does not count.
		label: for (String[] strings : searchablePaths) {
			String val = entry.getPropertyValue(strings);

			if (val == null)
				continue;

			val = val.toLowerCase();

			for (String s : searchTerms) {
				if (!val.contains(s))
					continue label;
			}

			return true;
		}

		return false;
	}

	/**
	 * Every term must occur, case-insensitively, both somewhere in the properties document strings
	 * and in at least one searchable path value; an empty term list therefore matches. A term
	 * starting with a double quote (character 34) drops that quote and must equal a whole value,
	 * ignoring case.
	 */
	public boolean tokenizedContainSearch(List<String> searchTerms, ISDMODataEntry entry, List<String[]> searchablePaths) {
		boolean existanceFound;

		ISDMParserDocument doc = entry.getPropertiesDocument();

		// All search terms must exact propertyValue or substring of any
		// SAPProperty
		label: for (String t : searchTerms) {
			String s = t;

			// check if it is a exact phrase search
			char firstChar = s.length() > 0 ? s.charAt(0) : 0;
			boolean isPhraseSearch = false;

			if (firstChar == 34) {
				isPhraseSearch = true;
				s = s.substring(1);
			} else {
				s = s.toLowerCase();
			}

			existanceFound = false;

			// First checks if corresponding search word with strings is found;
			// by this way ignores props by other way.
			for (String c : doc.getStrings()) {
				if (c == null || c.length() == 0)
					continue;

				if (isPhraseSearch) {
					if (s.equalsIgnoreCase(c)) {
						existanceFound = true;
						break;
					}
				} else if (c.toLowerCase().contains(s)) {
					existanceFound = true;
					break;
				}
			}

			if (!existanceFound)
				return false;

			// Lowercasing here does not change the outcome of equalsIgnoreCase below; it only puts
			// the phrase in the same form as plain terms.
			if (isPhraseSearch)
				s = s.toLowerCase();

			// If above check also trigger this block.
			for (String[] strings : searchablePaths) {
				String c = entry.getPropertyValue(strings);
				if (c == null)
					continue;

				if (isPhraseSearch) {
					if (s.equalsIgnoreCase(c))
						continue label;
				} else if (c.toLowerCase().contains(s))
					continue label;
			}

			return false;
		}

		return true;
	}

	/**
	 * Same structure as tokenizedContainSearch, but a plain term must be a case-insensitive prefix
	 * of a value, checked by isPrefix against the term as typed; path values come from the
	 * properties document rather than from the entry. A quoted term must equal a whole value,
	 * ignoring case.
	 */
	public boolean tokenizedPrefixSearch(List<String> searchTerms, ISDMODataEntry entry, List<String[]> searchablePaths) {
		boolean existanceFound;

		ISDMParserDocument doc = entry.getPropertiesDocument();

		// All search terms must match a property value exactly or as a
		// prefix of any SAPProperty
		label: for (String t : searchTerms) {
			String s = t;

			// check if it is a exact phrase search
			char firstChar = s.length() > 0 ? s.charAt(0) : 0;
			boolean isPhraseSearch = false;

			char[] charArray = null;
			if (firstChar == 34) {
				isPhraseSearch = true;
				s = s.substring(1);
			} else
				charArray = s.toCharArray();

			existanceFound = false;

			label2: for (String c : doc.getStrings()) {
				if (c == null || c.length() == 0)
					continue;

				if (isPhraseSearch) {
					if (s.equalsIgnoreCase(c)) {
						existanceFound = true;
						break label2;
					}
				} else {
					if (isPrefix(charArray, c)) {
						existanceFound = true;
						break label2;
					}

				}
			}

			if (!existanceFound)
				return false;

			for (String[] strings : searchablePaths) {
				String c = doc.getValue(strings);
				if (c == null)
					continue;

				if (isPhraseSearch) {
					if (s.equalsIgnoreCase(c))
						continue label;
				} else {
					if (isPrefix(charArray, c))
						continue label;
				}
			}

			return false;
		}

		return true;
	}

	@Override
	public void write(BufferedWriter out) throws SDMPersistenceException {

		if (logger.getLogLevel() <= 1)
			mTimerStart = System.currentTimeMillis();

		try {
			if (serviceDocument == null)
				out.write(0);
			else {
				out.write(1);
				out.write(serviceDocument.getClass().getName());
				out.write('\n');

				serviceDocument.write(out);
			}

			if (schema == null)
				out.write(0);
			else {
				out.write(1);
				out.write(schema.getClass().getName());
				out.write('\n');

				schema.write(out);
			}

			out.write(collectionStore.size());

			for (Map.Entry<String, Map<String, ISDMParserDocument>> entries : collectionStore.entrySet()) {
				String collectionID = entries.getKey();
				Map<String, ISDMParserDocument> collection = entries.getValue();

				out.write(collectionID);
				out.newLine();
				
				out.write(collection.size());
				for (Map.Entry<String, ISDMParserDocument> e : collection.entrySet()) {
					ISDMPersistable kr = e.getValue();

					out.write(e.getKey());
					out.newLine();

					out.write(kr.getClass().getName());
					out.write('\n');
					kr.write(out);
				}

			}
		} catch (IOException e) {
			logger.e(mLogTag, "Writing document has failed", e);
			throw new SDMPersistenceException(251001, "Writing document has failed", e);
		}

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "Cache write performance time (in ms):" + mPerformanceTime);
		}
	}

	@Override
	public List<ISDMODataEntry> searchSDMODataEntries(String searchTerm, String collectionId) {
		return searchSDMODataEntries(searchTerm, collectionId, this.searchAlgorythm);
	}

	/**
	 * When a custom entry search is installed, a null term or collection id is passed on to it
	 * rather than rejected.
	 */
	public List<ISDMODataEntry> searchSDMODataEntries(String search_term, String collectionId, int searchAlgorythm) {
		if (search_term == null && this.entrySearch.equals(this)) {
			logger.e(mLogTag, "Search term is null");
			throw new IllegalArgumentException("searchTerm is null");
		}

		if (collectionId == null && this.entrySearch.equals(this)) {
			logger.e(mLogTag, "Collection id is null");
			throw new IllegalArgumentException("Collection id is null");
		}

		List<ISDMODataEntry> sources;

		if (collectionId != null) {
			sources = this.getSDMODataEntries(collectionId);
			if (sources.size() == 0) {
				logger.w(mLogTag, "Collection cache with given collection ID is empty!");
				return sources;
			}
		} else {
			// Without a collection id, candidates come from every store and no search paths are
			// built below, so the entry search gets an empty path list.
			sources = new ArrayList<ISDMODataEntry>();
			for (Map<String, ISDMParserDocument> collectionCache : collectionStore.values()) {
				for (ISDMParserDocument d : collectionCache.values()) {
					if (!(d instanceof ISDMODataEntry))
						continue;

					sources.add((ISDMODataEntry) d);
				}
			}
		}

		// INIT VALUES
		List<String> termsList = new ArrayList<String>();

		/**
		 * SPLITTING INTO SUB SEARCH TERMS
		 */
		if (search_term != null) {

			// Splits the term on spaces, keeping a double-quoted phrase as one token that still
			// starts with its quote. For example, red "big car" x gives red, "big car (one token,
			// closing quote dropped) and x. An empty pair of quotes adds nothing, and an unclosed
			// phrase such as "ab is kept as "ab.
			char[] letters = search_term.toCharArray();

			int wordPointer = -1;
			boolean wordActive = false;
			boolean quoteActive = false;
			for (int i = 0; i < letters.length; i++) {
				char c = letters[i];

				if (c == ' ') {
					if (!(wordActive && !quoteActive))
						continue;

					String subString = new String(letters, wordPointer, i - wordPointer);

					termsList.add(subString);
					wordActive = false;

				} else if (c == '"') {
					// A quote that closes a phrase adds the phrase only if it holds more than the
					// opening quote itself.
					if (wordActive && quoteActive) {
						// the phrase term keeps its leading quote to mark it as an exact phrase
						int length = i - wordPointer;

						if (length > 1)
							termsList.add(new String(letters, wordPointer, length));

						wordActive = false;
					} else {
						// A quote right after a word ends that word and starts a phrase, so ab"cd"
						// gives ab and "cd.
						if (wordActive) { // Parsing tokenized search and words continue with quote
							String subString = new String(letters, wordPointer, i - wordPointer);

							termsList.add(subString);
						}

						wordPointer = i;
						wordActive = true;
					}

					// After an opening quote this is true and spaces stay inside the token; after
					// a closing quote it is false again.
					quoteActive = wordActive;

				} else {
					if (wordActive)
						continue;

					wordPointer = i;
					wordActive = true;
				}
			}

			if (wordActive) {
				int subSize = letters.length - wordPointer;

				// A lone trailing opening quote is dropped; a trailing plain word is always kept.
				if (!quoteActive || subSize > 1) {
					String subString = new String(letters, wordPointer, subSize);
					termsList.add(subString);
				}
			}
		}

		// CREATE RESULT ARRAY
		List<ISDMODataEntry> results = new ArrayList<ISDMODataEntry>();

		List<String[]> searchPaths = new ArrayList<String[]>();
		if (collectionId != null) {
			// The first entry of the collection stands in for all of them when resolving the
			// search attribute prefix, the schema and the searchable properties.
			ISDMODataEntry fd = sources.get(0);

			if (this.searchField == null) {
				String attributeName = null;
				String attributeUri = null;

				try {
					attributeName = this.preferences.getStringPreference("SDM_CACHE_PARSER_SEARCH_ATTRIBUTE");
					attributeUri = this.preferences.getStringPreference("SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS");
				} catch (SDMPreferencesException e) {
					logger.wtf("SDMCache", "SDM_CACHE_PARSER_SEARCH_ATTRIBUTE and SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS must be String values", e);
				}

				// When the namespace URI maps to a prefix in that entry, an unqualified attribute
				// name gets it: prefix "m" and name "searchable" give "m:searchable". A name that
				// already contains a colon is kept.
				if (attributeUri != null) {
					String prefix = fd.getPrefixForUri(attributeUri);

					if (prefix != null) {
						if (attributeName.indexOf(":") < 0) {
							attributeName = prefix + ":" + attributeName;
						}
					}

				}

				searchField = attributeName;

			}

			// With no schema on the cache, the first entry's schema is taken and kept in the
			// schema field for later calls.
			if (schema == null) {
				schema = fd.getSchema();
				if (schema == null) {
					throw new IllegalAccessError("Invalid cache data, SDMOData schema is unknown.");
				}
			}

			if (logger.getLogLevel() <= 1)
				mTimerStart = System.currentTimeMillis();

			ISDMODataEntitySet uid = schema.getEntitySet(collectionId);
			if (uid == null) {
				throw new IllegalArgumentException("Invalid cache data, SDMOData schema or collectionId is invalid. EntitySet unknown.");
			}

			// An entity set that is not searchable for the resolved attribute gives an empty
			// result instead of an exception.
			if (!uid.isSearchable(this.searchField)) {
				logger.w(mLogTag, "Collection EntitySet is not searchable; retruing empty list");
				return new ArrayList<ISDMODataEntry>();
			}

			if (schema.getEntityTypeForCollection(collectionId) == null) {
				throw new IllegalArgumentException("Invalid cache data, SDMOData schema or collectionId is invalid. EntityType unknown.");
			}

			for (ISDMODataProperty p : fd.getSAPSearchablePropertiesData()) {
				addSearchablePropertyPath(p, this.searchField, searchPaths);
			}

		}

		/**
		 * COMPARES ORDERING BEGINS FROM THE BACK
		 */
		if (logger.getLogLevel() <= Log.DEBUG)
			logger.d(mLogTag, "Search limit is:" + this.maxSearchResult);

		// Walks the candidates from the end; in an access-ordered store that means most recently
		// used entries are tested first, so the result limit keeps the most recently used matches.
		for (int i = sources.size() - 1; i >= 0; i--) {
			ISDMODataEntry ce = sources.get(i);

			if (!this.entrySearch.searchInEntry(search_term, collectionId, termsList, ce, searchPaths, searchAlgorythm))
				continue;

			results.add(ce);

			// Search limit for first trials
			if (results.size() >= this.maxSearchResult) {
				logger.i(mLogTag, "Search limit reached therefor search stops.");
				break;
			}
		}

		if (results.size() == 0)
			logger.w(mLogTag, "No document found!");
		else
			logger.i(mLogTag, results.size() + " element(s) found");

		if (logger.getLogLevel() <= 1) {
			mPerformanceTime = System.currentTimeMillis()-mTimerStart;
			logger.p(mLogTag, "Cache search performed in:" + mPerformanceTime);
		}

		return results;
	}
}
