/*
 * Caches OData entries, service documents and delta links per service URL, either as rows written
 * through PersistenceManagerImpl or, when isPersistable is false, in four in-memory hash maps that
 * initializeCache creates. Local changes from addEntry, updateEntry and deleteEntry all pass
 * through addtoLocal, which stamps the entry with a cache state and time and stores it keyed by
 * entry id and collection id. Server results arrive through mergeEntries, which records the feed's
 * delta link, stores the first entry's schema as a type 2 document, stores each entry under the
 * service URL and removes the entries the feed reports deleted. Persisted objects are
 * Java-serialized bytes that the read methods deserialize, and most public methods wrap any
 * failure in a CacheException.
 */
package com.sap.mobile.lib.cache;

import android.content.Context;
import android.util.Log;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataFeed;
import com.sap.mobile.lib.parser.IODataLink;
import com.sap.mobile.lib.parser.IODataSchema;
import com.sap.mobile.lib.parser.ODataEntry;
import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.mobile.lib.persistence.PersistenceManagerImpl;
import com.sap.mobile.lib.persistence.dao.model.DeltaLinkSchema;
import com.sap.mobile.lib.persistence.dao.model.IDbSchema;
import com.sap.mobile.lib.persistence.dao.model.MetaDocumentSchema;
import com.sap.mobile.lib.persistence.dao.model.ODataEntryLocal;
import com.sap.mobile.lib.persistence.dao.model.ODataEntryServer;
import com.sap.mobile.lib.supportability.ILogger;
import com.sap.smp.client.version.cache.ComponentVersion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * Implementation Class for ICache which provides the functionalities of the cache.
 * </p>
 * <p>
 * Performs operations like Add entry, Get entry , initialize , update, clear cache and delete entry to the local and
 * server cache.
 * </p>
 * 
 */

@Deprecated
public class Cache implements ICache {

    /**
     * Chooses the store for every operation: true sends rows through manager, false uses the
     * in-memory maps. The flag is read on each call, so changing it through setIsPersistable
     * changes where later calls read and write.
     */
    public boolean isPersistable = true;

    // TAG for logging.
    public static final String LOG_TAG = "Cache";

    // Local cache uses Entry Id and CollectionId as key.
    public Map<String, ODataEntryLocal> LocalCacheMap;

    // Server cache uses URL Key and Entry Id as key.
    public Map<String, ODataEntryServer> ServerCacheMap;

    // Cache stores the Service document and other meta data with registered URL
    // as key
    public Map<String, MetaDocumentSchema> documentMap;
    // Cache stores the delta links with registered URL as key
    public Map<String, DeltaLinkSchema> deltaCacheMap;

    public IODataEntry.cacheState state;

    // Cache notifies the cache listener when there is change in Cache.
    public CacheUpdateListener.ICacheUpdateListener onCacheUpdateListener = null;

    /**
     * Stays null if PersistenceManagerImpl construction fails in the constructor; persistable
     * calls then hit a NullPointerException, which most public methods catch and wrap in
     * CacheException.
     */
    public PersistenceManagerImpl manager = null;

    public Context ctx;
    public ILogger logger;
    // Temp key
    public String temp_key;

    /*
     * static initalizer used for logging the version and patch details
     */
    static {
        // Runs once when the class is loaded and logs the component version information under
        // LOG_TAG.
        Log.i(LOG_TAG, ComponentVersion.getAllInfo());
    }

    /**
     * A PersistenceException from the persistence manager is only printed, leaving manager null.
     * The in-memory maps are not created here, so initializeCache has to run before any call made
     * with isPersistable false, because those calls use the maps directly.
     */
    public Cache(Context ctx, ILogger log) {
        this.ctx = ctx;
        this.logger = log;

        try {
            this.manager = new PersistenceManagerImpl(this.ctx, this.logger);
        } catch (PersistenceException e) {
            e.printStackTrace();
        }
        log.i("Cache", "Initializing the cache and the persitence store");

    }

    /*
     * Method to add entry to the local cache.
     */
    @Override
    public String addEntry(IODataEntry entry) throws com.sap.mobile.lib.cache.CacheException {
        // A null entry is rejected before the try block, so this exception reaches the caller as
        // is, with the default generic code, and is not rewrapped.
        if (entry == null) {
            throw new com.sap.mobile.lib.cache.CacheException("API parameters cannot be empty or null");
        }
        try {
            String entryId;
            // if entry already has Id use it otherwise add a UUID
            if (entry.getId() == null) {
                // An entry without an id gets a random UUID; that UUID is both the returned value
                // and the key the entry is stored under locally, but the entry object's own id is
                // not set to it.
                entryId = UUID.randomUUID().toString();
            } else
                entryId = entry.getId();
            // The state has to be set before addtoLocal, which copies getCachestate().name() into
            // the stored row.
            entry.setCachestate(IODataEntry.cacheState.Inserted);
            addtoLocal(entry, entryId);
            logger.i(LOG_TAG, "Entry added sucessfully to Local Cache");
            return entryId;

        } catch (Exception e) {
            logger.e(null, "Add Entry failed with error" + e.getMessage());
            throw new com.sap.mobile.lib.cache.CacheException(CacheException.CacheGenericErrorCode,
                "Exception while adding entry" + e.getMessage());

        }

    }

    /**
     * Rows are persisted in one batch. A PersistenceException is rethrown unchecked, so the merge
     * fails.
     */
    private void addtoServer(List<ODataEntryServer> olist, String serviceDocURL) {
        try {
            this.manager.persistEntries(olist);
        } catch (PersistenceException e) {
            throw new IllegalStateException(e);
        }

    }

    /**
     * Method used to clear all the server cache entries, documents and delta links corresponding to serviceDocURL
     * 
     * @exception CacheException
     * @param serviceDocURL
     */
    @Override
    public void clearCache(String serviceDocURL) throws com.sap.mobile.lib.cache.CacheException {
        // Both empty and null URLs are rejected before any store is touched.
        if ("".equals(serviceDocURL) || (null == serviceDocURL)) {
            throw new com.sap.mobile.lib.cache.CacheException("API parameters cannot be empty or null");
        }
        try {
            // These three objects carry only the URL key and serve as query filters for the server
            // entries, the documents and the delta link of that URL.
            ODataEntryServer sserver = new ODataEntryServer(serviceDocURL, null, null, null, null);
            MetaDocumentSchema document = new MetaDocumentSchema(serviceDocURL, null, 0);

            DeltaLinkSchema deltaobj = new DeltaLinkSchema(serviceDocURL, null);

            // Each kind of row is looked up first and deleted only when getEntry returns a
            // non-null list, so a URL with no cached data of that kind is skipped without a delete
            // call.
            if (isPersistable) {
                if (this.manager.getEntry(sserver, null) != null) {
                    this.manager.deleteEntry(sserver);
                    logger.i(LOG_TAG, " Entry cleared from Server Cache");
                }
                if (this.manager.getEntry(document, null) != null) {
                    this.manager.deleteEntry(document);
                    logger.i(LOG_TAG, " Document cleared from Server Cache");
                }

                if (this.manager.getEntry(deltaobj, null) != null) {
                    this.manager.deleteEntry(deltaobj);
                    logger.i(LOG_TAG, "Delta Links cleared");
                }
            } else {
                // In-memory server and document keys have the form url;suffix, so the part before
                // the first ';' is compared with the URL. Removal goes through the iterator so
                // that the map can be changed while it is being walked.
                Iterator<Map.Entry<String, ODataEntryServer>> itserver = ServerCacheMap.entrySet().iterator();

                while (itserver.hasNext()) {
                    Map.Entry<String, ODataEntryServer> pair = itserver.next();
                    String[] compositekey = pair.getKey().split(";");
                    String id = compositekey[0];

                    // the first part of the key is the url Key.

                    if (id.equals(serviceDocURL)) {
                        itserver.remove();
                    }

                }

                Iterator<Map.Entry<String, MetaDocumentSchema>> itdocument = documentMap.entrySet().iterator();

                while (itdocument.hasNext()) {
                    Map.Entry<String, MetaDocumentSchema> pair = itdocument.next();
                    String[] compositekey = pair.getKey().split(";");
                    String id = compositekey[0];

                    if (id.equals(serviceDocURL)) {
                        itdocument.remove();
                    }

                }

                // Delta link keys are the bare URL written by addtoDelta, so the split leaves the
                // whole key in the first part.
                Iterator<Map.Entry<String, DeltaLinkSchema>> it = deltaCacheMap.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, DeltaLinkSchema> pair = it.next();
                    String[] compositekey = pair.getKey().split(";");
                    String id = compositekey[0];

                    if (id.equals(serviceDocURL)) {
                        it.remove();
                    }
                }

            }
        } catch (Exception e) {
            logger.e(LOG_TAG, "Delete Entry from Server cache failed with error" + e.getMessage());
            throw new com.sap.mobile.lib.cache.CacheException(CacheException.CacheGenericErrorCode,
                "Exception while clearing cache" + e.getMessage());
        } finally {
            // The manager is closed after every clearCache call, whether it succeeded or threw; no
            // other method in this class closes it.
            if (null != this.manager) {
                this.manager.close();
            }
        }
    }

    /**
     * Removes local entries by entry id alone, whatever their collection. In the persistable
     * branch the query object carries only the id; in memory every key of the form id;collection
     * whose id part matches is removed, e.g. for id 42 both 42;Orders and 42;Items are dropped.
     */
    @Override
    public void clearLocalEntry(String entryserverID) throws com.sap.mobile.lib.cache.CacheException {

        if ("".equals(entryserverID) || (null == entryserverID)) {

            throw new com.sap.mobile.lib.cache.CacheException("API parameters cannot be empty or null");
        }

        try {

            if (isPersistable) {

                ODataEntryLocal entry = new ODataEntryLocal();

                entry.setEntryId(entryserverID);

                this.manager.deleteEntry(entry);
                logger.i(LOG_TAG, " Entry cleared from local Cache");
            } else {

                Iterator<Map.Entry<String, ODataEntryLocal>> it = LocalCacheMap.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, ODataEntryLocal> pair = it.next();
                    ODataEntryLocal value = pair.getValue();
                    String[] compositekey = pair.getKey().split(";");
                    String id = compositekey[0];

                    if (id.equals(entryserverID)) {

                        it.remove();
                    }
                }

            }
        } catch (Exception e) {
            logger.e(LOG_TAG, "Delete Entry from local cache failed with error" + e.getMessage());
            throw new com.sap.mobile.lib.cache.CacheException(CacheException.CacheGenericErrorCode,
                "Exception while clearing local cache" + e.getMessage());
        }

    }

    /**
     * Marks the entry with delete tag. Will be cleared from local cache after successful upadte to server
     * 
     * @param entryId
     * @throws CacheException
     */
    @Override
    public void deleteEntry(String entryId) throws com.sap.mobile.lib.cache.CacheException {

        if ("".equals(entryId) || (null == entryId)) {
            throw new com.sap.mobile.lib.cache.CacheException("API parameters cannot be empty or null");
        }
        try {
            // The server cache is searched by entry id across all service URLs. The first match is
            // marked Deleted and written to the local cache under its own id, while its server row
            // is left as it is here; an id with no match is only logged, not thrown.
            List<IODataEntry> entries = readEntriesFromServer(null, entryId);

            if (entries.size() > 0) {
                // Only the first matching entry is marked
                IODataEntry entry = entries.get(0);
                entry.setCachestate(IODataEntry.cacheState.Deleted);
                addtoLocal(entry, entry.getId());

                logger.i(LOG_TAG, "Entry marked for delete in Local Cache");

            } else {
                logger.e(LOG_TAG, "Entry Id doesnot exist to delete");
            }
        } catch (Exception e) {
            logger.e(LOG_TAG, "DeleteEntry failed with error" + e.getMessage());
            throw new com.sap.mobile.lib.cache.CacheException(CacheException.CacheGenericErrorCode,
                "Exception while deleting entry" + e.getMessage());

        }

    }

    /**
     * Removes a server entry by id under every service URL. In memory the keys are url;id, so the
     * second part of each key is compared. Unlike the public methods, this one lets a
     * PersistenceException pass straight to its caller.
     */
    public void deleteFromServercache(String entryId) throws PersistenceException {

        ODataEntryServer server = new ODataEntryServer(null, entryId, null, null, null);
        if (isPersistable) {
            this.manager.deleteEntry(server);
        } else {

            Iterator<Map.Entry<String, ODataEntryServer>> it = ServerCacheMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, ODataEntryServer> pair = it.next();
                ODataEntryServer value = pair.getValue();
                String[] compositekey = pair.getKey().split(";");
                String id = compositekey[1];

                if (id.equals(entryId)) {

                    it.remove();
                }
            }
        }

    }

    /**
     * Read and class-loading errors end in IllegalStateException.
     */
    public Object deserialze(byte[] odataserializable) {
        ByteArrayInputStream bais;
        try {
            bais = new ByteArrayInputStream(odataserializable);
            ObjectInputStream in = new ObjectInputStream(bais);
            // Reverses serialize: returns whatever object the bytes hold, and each caller casts it
            // to the type it stored.
            return in.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("Stored object could not be read");
    }

    /**
     * method to return Delta Link for the url given
     * 
     * @param Url
     * @return
     * @throws com.sap.mobile.lib.cache.CacheException
     */
    @Override
    public String getDeltaLink(String Url) throws com.sap.mobile.lib.cache.CacheException {
        // Only a null or empty URL is rejected here; every other outcome is decided inside the try
        // block.
        if ((Url != null) && !("".equals(Url))) {

            try {

                String deltalink = null;

                if (isPersistable == true) {

                    DeltaLinkSchema entry = new DeltaLinkSchema(Url, null);

                    List<IDbSchema> storedRows = this.manager.getEntry(entry, null);

                    if (storedRows != null) {

                        // Only the first stored row is used and its link is returned at once; a
                        // null result from getEntry falls through to the null return at the end.
                        for (IDbSchema row : storedRows) {

                            DeltaLinkSchema deltaLinkRow = (DeltaLinkSchema) row;
                            logger.i(LOG_TAG, "Read ServiceDocument From cache");
                            deltalink = deltaLinkRow.getDeltaLink();

                            return deltalink;

                        }
                    }
                }

                else {

                    // In memory the map is keyed by the bare service URL as addtoDelta wrote it; a
                    // URL with no stored link makes get return null, and the resulting
                    // NullPointerException becomes a CacheException carrying its message.
                    deltalink = deltaCacheMap.get(Url).getDeltaLink();

                    return deltalink;

                }

            } catch (Exception e) {

                logger.e("cache", "getDelta Link returned error" + e.getMessage());
                throw new com.sap.mobile.lib.cache.CacheException(e.getMessage());
            }

        } else {
            throw new com.sap.mobile.lib.cache.CacheException("API parameters cannot be empty or null");

        }

        // Reached only in the persistable branch when no delta link row was found.
        return null;

    }

    /**
     * Method which intialize all the datastructures and required sources to use the Cache TODO: Call this method
     * internally from the constructor.
     * 
     */
    @Override
    public void initializeCache() {

        // Creates the four in-memory maps, replacing any earlier ones and so dropping their
        // contents. Keys are id;collectionId for local entries, serviceUrl;entryId for server
        // entries, serviceUrl;documentType for documents and the bare service URL for delta links.
        this.documentMap = new HashMap<String, MetaDocumentSchema>();
        LocalCacheMap = new HashMap<String, ODataEntryLocal>();
        ServerCacheMap = new HashMap<String, ODataEntryServer>();
        deltaCacheMap = new HashMap<String, DeltaLinkSchema>();

    }

    /*
     * Method which Merges the result received from the server - updating existing entires and adding new
     * entries
     */
    @Override
    public void mergeEntries(IODataFeed entriesfromserver, String serviceDocURL) throws CacheException {

        // The schema of the first entry is stored once as a meta document
        // so that it need not be stored with every entry.
        ArrayList<IODataEntry> onivas = new ArrayList<IODataEntry>(entriesfromserver.getEntries());

        // The list was just built from the same entries, so it is already as long as the source,
        // as Collections.copy requires; the copy writes the same element back into each slot.
        Collections.copy(onivas, entriesfromserver.getEntries());

        IODataLink deltaentry = entriesfromserver.getDeltaLink();

        // A failure to store the delta link is only logged and printed; the entries are still
        // merged.
        if (deltaentry != null) {

            try {
                addtoDelta(serviceDocURL, deltaentry.getUrl());
            } catch (PersistenceException e) {
                Log.d(LOG_TAG, "addtoDelta exception");
                e.printStackTrace();
            }

        }

        try {
            if (!onivas.isEmpty()) {

                // Temporary key to read/write the Meta data
                String key = serviceDocURL + "FromMerge";

                // Only the first entry's schema is stored, as document type 2 under the URL with
                // FromMerge appended, e.g. key svc becomes svcFromMerge. readEntriesFromServer
                // reads it back under the same key and sets it on each entry it returns.
                storeDocument(onivas.get(0).getSchema(), 2, key);
            }

            List<ODataEntryServer> olist = new ArrayList<ODataEntryServer>();

            for (IODataEntry entry : onivas) {

                // The changes below (isLocal, timestamp, cleared schema) are applied to this clone
                // rather than to the feed's own entry object.
                ODataEntry lentry = (ODataEntry) entry.clone();
                ODataEntryServer sserver = new ODataEntryServer();
                // Setting to false beacause by default the islocal is false for
                // Entries from server
                lentry.setIsLocal(false);
                lentry.setCacheTimestamp(System.currentTimeMillis());

                // Schema is stored in a meta document therefore no need to store here
                if (isPersistable) {
                    // Persisted rows leave out the schema because it is kept once in the FromMerge
                    // document; in memory the entry keeps its schema, since readEntriesFromServer
                    // sets no schema in that branch.
                    lentry.setSchema(null);
                }

                sserver.setUrlKey(serviceDocURL);

                sserver.setEntryId(lentry.getId());
                sserver.setTimestamp(Long.toString(lentry.getCacheTimestamp()));
                sserver.setEntityType(lentry.getCollectionId());

                if (isPersistable) {

                    try {
                        // Persisted rows carry the entry as Java-serialized bytes and are
                        // collected in olist, which is written in one batch after the loop.
                        sserver.setOdataEntry(serialize(lentry));
                    } catch (IOException e) {
                        throw e;
                    }

                    // need to batch
                    olist.add(sserver);
                } else {
                    sserver.setEntry(lentry);

                    // In memory the key is url;id, so an entry merged again under the same URL
                    // replaces the earlier one, while the same id under another URL stays a
                    // separate entry.
                    String key = serviceDocURL + ";" + lentry.getId();
                    ServerCacheMap.put(key, sserver);
                }

            }

            // Persist the entries in one go
            addtoServer(olist, serviceDocURL);

            // If there are any deleted result. Populated only for Delta Queries
            List<String> deletedEntries = entriesfromserver.getDeletedEntries();
            List<IDbSchema> ldeletedEntries = new ArrayList<IDbSchema>();
            for (String eid : deletedEntries) {
                ldeletedEntries.add(new ODataEntryServer(null, eid, null, null, null));
            }

            // If there are any deleted entries
            if (!ldeletedEntries.isEmpty()) {
                if (isPersistable) {
                    // Ids the feed lists as deleted are removed by entry id only, so a matching
                    // entry goes away under every service URL, not just under serviceDocURL.
                    this.manager.deleteEntries(ldeletedEntries);
                } else {
                    for (String eid : deletedEntries) {
                        deleteFromServercache(eid);
                    }
                }
            }

            // Notify the registered listener for any updates to the Cache.
            if (onCacheUpdateListener != null) {
                // The listener receives only the service URL; the entry list argument passed here
                // is null.
                onCacheUpdateListener.OnCacheUpdate(serviceDocURL, null);
            }

        } catch (Exception e) {
            logger.e(LOG_TAG, "Merge failed with error" + e.getMessage());
            throw new CacheException(CacheException.CacheGenericErrorCode, "Exception while Merging entry"
                + e.getMessage());
        }

    }

    /*
     * Reads documents from the cache
     */
    @Override
    public Object readDocument(int documentType, String serviceDocURL) throws CacheException {
        // The call is rejected only when the URL is empty and documentType is 0 at the same time;
        // in the persistable branch either one alone is enough to filter by.
        if (((serviceDocURL == null) || ("".equals(serviceDocURL))) && (documentType == 0)) {
            throw new CacheException("API parameters cannot be empty or null");

        }
        try {
            Object object = null;
            if (this.isPersistable == true) {

                MetaDocumentSchema entry = new MetaDocumentSchema();

                // 0 means no type filter; the URL filter is likewise added only when it is
                // non-empty, so the query can match by type alone, by URL alone or by both.
                if (documentType != 0) {
                    entry.setDocumentType(documentType);
                }

                if ((serviceDocURL != null) && !("".equals(serviceDocURL))) {

                    entry.setUrlKey(serviceDocURL);
                }

                List<IDbSchema> storedRows = this.manager.getEntry(entry, null);

                if (storedRows != null) {

                    // Only the first matching row is deserialized and returned; when there are no
                    // rows the method returns null.
                    for (IDbSchema row : storedRows) {

                        MetaDocumentSchema metaDocumentRow = (MetaDocumentSchema) row;
                        object = deserialze(metaDocumentRow.getDocument());
                        return object;

                    }
                }

            } else {

                // In memory the key is built exactly as storeDocument built it, e.g. URL svc and
                // type 2 give svc;2. A missing key makes get return null, and the
                // NullPointerException turns into a CacheException.
                String key = serviceDocURL + ";" + documentType;

                object = documentMap.get(key).getDocumentcache();

                return object;

            }

        } catch (Exception e) {
            logger.e(LOG_TAG, "Read Document From cache failed with error" + e.getMessage());
            throw new CacheException(CacheException.CacheGenericErrorCode, "Exception while reading document entry"
                + e.getMessage());
        }

        return null;
    }

    /**
     * Method used to read entries from the local cache based on the entity type and the local entry Id
     * 
     * @exception CacheException
     * @param entitytype
     * @param localentryID
     * @return List<IODataEntry>
     */

    @Override
    public List<IODataEntry> readEntriesLocal(String entitytype, String localentryID) throws CacheException {
        // Empty or null parameters act as wildcards, but at least one of the two must be given.
        List<IODataEntry> entries = new ArrayList<IODataEntry>();

        if (((entitytype == null) || "".equals(entitytype)) && ((localentryID == null) || ("".equals(localentryID)))) {
            throw new CacheException("Both parameters cannot be empty or null");
        }
        try {

            if (isPersistable) {

                ODataEntryLocal entry = new ODataEntryLocal();

                if ((entitytype != null) && !("".equals(entitytype))) {

                    entry.setEntityType(entitytype);
                }
                if ((localentryID != null) && !("".equals(localentryID))) {

                    entry.setEntryId(localentryID);
                }

                // Persisted rows are deserialized and returned in the order getEntry returns them.
                List<IDbSchema> storedRows = this.manager.getEntry(entry, null);

                if (storedRows != null) {

                    for (IDbSchema row : storedRows) {

                        ODataEntryLocal localEntryRow = (ODataEntryLocal) row;
                        entries.add((IODataEntry) deserialze(localEntryRow.getOdataEntry()));

                    }
                }

            } else {

                Iterator<Map.Entry<String, ODataEntryLocal>> it = LocalCacheMap.entrySet().iterator();

                boolean flag = false;

                while (it.hasNext()) {
                    Map.Entry<String, ODataEntryLocal> pair = it.next();
                    ODataEntryLocal value = pair.getValue();
                    String[] compositekey = pair.getKey().split(";");
                    String id = compositekey[0];
                    String collectionid = compositekey[1];
                    // An entry matches when each given parameter equals its part of the key
                    // id;collectionId, e.g. entitytype Orders with no id matches 42;Orders and
                    // 7;Orders but not 42;Items.
                    flag = ((localentryID == null) || "".equals(localentryID) || id.equals(localentryID))
                        && ((entitytype == null) || "".equals(entitytype) || collectionid.equals(entitytype));
                    if (flag) {
                        entries.add(value.getEntry());
                    }
                }

            }
            return entries;
        } catch (Exception e) {
            logger.e(null, "Read Entry from local cache failed with error" + e.getMessage());
            throw new CacheException(CacheException.CacheGenericErrorCode, "Exception while Reading entries from server"
                + e.getMessage());
        }

    }

    /**
     * Method used to read entries from the server cache based on the service URL key
     * 
     * @exception CacheException
     * @param collectionid
     * @return List<IODataEntry>
     */
    @Override
    public List<IODataEntry> readEntriesServer(String collectionid) throws CacheException {

        if (collectionid == null || "".equals(collectionid)) {
            throw new CacheException("API parameters cannot be empty or null");

        }

        try {

            // The argument is passed as the first filter of readEntriesFromServer, which compares
            // it with the service URL key of stored entries and uses it to find the FromMerge
            // schema.
            return readEntriesFromServer(collectionid, null);

        } catch (Exception e) {
            logger.e(LOG_TAG, "Read from Server Cache failed with error " + e.getMessage());
            throw new CacheException(CacheException.CacheGenericErrorCode,
                "Exception while Reading entry from server" + e.getMessage());
        }
    }

    /**
     * Reads server entries filtered by service URL key, by entry id, by both or by neither, where
     * a null argument means no filter. In the persistable branch each entry gets the schema that
     * mergeEntries stored under the URL plus FromMerge; in memory the entries are returned as they
     * were stored.
     */
    public List<IODataEntry> readEntriesFromServer(String Collectionid, String eid) throws PersistenceException,
        CacheException {
        List<IODataEntry> entries = new ArrayList<IODataEntry>();

        if (isPersistable == true) {

            ODataEntryServer entry = new ODataEntryServer(Collectionid, eid, null, null, null);

            List<IDbSchema> storedRows = this.manager.getEntry(entry, null);
            //Read the schema from the meta data table
            IODataSchema schema = null;

            /*
             * The schema is stored under the service URL key with "FromMerge" appended.
             * When no URL key is given, it is taken from the first found entry.
             */
            try {
                // With no URL given, the key comes from the first row found, so when the rows span
                // several URLs the schema stored for that first URL is set on all of them.
                String metadatakey = Collectionid + "FromMerge";
                if (Collectionid == null && storedRows != null) {

                    ODataEntryServer serverentry = (ODataEntryServer) storedRows.get(0);
                    metadatakey = serverentry.getUrlKey() + "FromMerge";

                }

                // An absent document makes readDocument return null and the entries are returned
                // without a schema; a failed read aborts the whole call.
                schema = (IODataSchema) readDocument(2, metadatakey);
            } catch (com.sap.mobile.lib.cache.CacheException c) {

                throw new com.sap.mobile.lib.cache.CacheException(c.getMessage());
            }

            if (storedRows != null) {

                for (IDbSchema row : storedRows) {

                    ODataEntryServer serverEntryRow = (ODataEntryServer) row;
                    IODataEntry odataEntry = (IODataEntry) deserialze(serverEntryRow.getOdataEntry());
                    if (schema != null) {
                        odataEntry.setSchema(schema);
                    }
                    entries.add(odataEntry);

                }
            }
        } else {

            Iterator<Map.Entry<String, ODataEntryServer>> it = ServerCacheMap.entrySet().iterator();

            boolean flag = false;

            while (it.hasNext()) {
                Map.Entry<String, ODataEntryServer> pair = it.next();
                ODataEntryServer value = pair.getValue();
                String[] compositekey = pair.getKey().split(";");
                String serviceurl = compositekey[0];
                String entryid = compositekey[1];
                // Each non-null argument must equal its part of the key url;id; unlike
                // readEntriesLocal, an empty string is not treated as a wildcard here.
                flag = ((Collectionid == null) || serviceurl.equals(Collectionid))
                    && ((eid == null) || entryid.equals(eid));
                if (flag) {
                    entries.add(value.getEntry());
                }
            }

        }
        return entries;
    }

    @Override
    public void setCacheListener(CacheUpdateListener.ICacheUpdateListener listener) {
        this.onCacheUpdateListener = listener;
    }

    /**
     * Only the flag changes: nothing is copied between the persistence store and the maps, so data
     * written under one mode is not visible to reads made under the other.
     */
    @Override
    public void setIsPersistable(boolean isPersistable) throws CacheException {
        this.isPersistable = isPersistable;
    }

    /*
     * Stores the document in the a hash structure with URL as key Store the document in a persistent cache
     */

    @Override
    public void storeDocument(Object document, int documentType, String serviceDocURL) throws CacheException {

        try {
            // Write the document as an object in the persistence store.

            byte[] object = null;

            MetaDocumentSchema entry = new MetaDocumentSchema(serviceDocURL, null, documentType);

            // In the persistable branch the document has to be Serializable; otherwise serialize
            // throws an IOException that ends in a CacheException. The stored row carries the URL
            // and type that readDocument filters on.
            if (isPersistable) {

                try {
                    object = serialize(document);
                } catch (IOException e) {
                    throw e;
                }
                entry.setDocument(object);
                this.manager.persistEntry(entry);
            } else {

                entry.setDocumentcache(document);
                String key = serviceDocURL + ";" + documentType;
                // In memory the object itself is kept under url;documentType, so storing again
                // with the same URL and type replaces the earlier document.
                documentMap.put(key, entry);

            }

            logger.i(LOG_TAG, "Document Stored into cache");

        } catch (Exception e) {
            logger.e(LOG_TAG, "Store Document into cache failed with error" + e.getMessage());
            throw new CacheException(CacheException.CacheGenericErrorCode, "Exception while Storing Document"
                + e.getMessage());

        }
    }

    /*
     * Method which updates an existing entry in the cache.
     */
    @Override
    public void updateEntry(IODataEntry entry) throws com.sap.mobile.lib.cache.CacheException {
        if (entry == null) {
            throw new com.sap.mobile.lib.cache.CacheException("API parameters cannot be empty or null");
        }
        try {
            ODataEntryLocal entrylocal = new ODataEntryLocal();
            entrylocal.setEntityType(entry.getCollectionId());

            if (entry.getId() == null) {
                // Thrown inside the try block, so it reaches the caller rewrapped with the generic
                // code and the outer message text in front of its own.
                throw new CacheException("Entry Id is null");

            }

            entrylocal.setEntryId(entry.getId());
            entry.setCachestate(IODataEntry.cacheState.Updated);
            // Stored through addtoLocal under the entry's own id, so in memory a local row with
            // the same id and collection, e.g. one added by addEntry, is replaced and now carries
            // the Updated state.
            addtoLocal(entry, entry.getId());

            logger.i(LOG_TAG, "Entry Updated sucessfully to Local Cache");

        } catch (Exception e) {
            logger.e(LOG_TAG, "Update entry failed with error" + e.getMessage());
            throw new com.sap.mobile.lib.cache.CacheException(CacheException.CacheGenericErrorCode,
                "Exception while Updating entry" + e.getMessage());

        }
    }

    /**
     * Called by mergeEntries with the feed's delta link URL; getDeltaLink reads it back by the
     * same service URL.
     */
    public void addtoDelta(String serviceDocURL, String deltaLink) throws PersistenceException {

        DeltaLinkSchema linkentry = new DeltaLinkSchema(serviceDocURL, deltaLink);

        if (isPersistable) {
            this.manager.persistEntry(linkentry);
        } else {

            // One link per service URL: put replaces any earlier link stored for that URL.
            deltaCacheMap.put(serviceDocURL, linkentry);

        }

    }

    /**
     * Writes a single server row, updating or inserting depending on isUpdate; in memory this
     * method stores nothing.
     */
    public void addtoServer(ODataEntryServer serverentry, String serviceDocURL, boolean isUpdate)
        throws PersistenceException {
        // persist it to the database
        if (isPersistable) {

            if (isUpdate) {
                this.manager.updateEntry(serverentry);
            }

            else
                this.manager.persistEntry(serverentry);
        }
    }

    /**
     * Shared by addEntry, updateEntry and deleteEntry, which set the cache state first. The entry
     * itself is marked local and stamped with the current time, and the row copies the id, the
     * state name, the collection id and that time as a string.
     */
    public void addtoLocal(IODataEntry entry, String id) throws PersistenceException {

        entry.setIsLocal(true);
        entry.setCacheTimestamp(System.currentTimeMillis());

        ODataEntryLocal olocal = new ODataEntryLocal(id, null, entry.getCachestate().name(), entry.getCollectionId(),
            Long.toString(entry.getCacheTimestamp()));

        if (isPersistable) {
            try {
                olocal.setOdataEntry(serialize(entry));
            } catch (IOException e) {
                // A serialization failure becomes unchecked here; the public callers catch it as
                // an Exception and wrap it in CacheException.
                throw new IllegalStateException(e);
            }

            this.manager.persistEntry(olocal);
        } else {
            olocal.setEntry(entry);
            // Key is id;collectionId, e.g. id 42 in collection Orders gives 42;Orders;
            // readEntriesLocal and clearLocalEntry split it back apart on ';'.
            String key = id + ";" + entry.getCollectionId();
            LocalCacheMap.put(key, olocal);
        }

    }

    public byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(obj);
        // Closing the stream flushes its buffered data into out, so close has to come before
        // toByteArray or the returned bytes could be incomplete.
        os.close();
        return out.toByteArray();
    }

}
