package com.sap.mobile.lib.cache;

import com.sap.mobile.lib.parser.IODataEntry;
import com.sap.mobile.lib.parser.IODataFeed;

import java.util.List;

/**
 * Interface for a cache <br>
 * 
 * Can be applied on a database, second layer cache, file system cache <br>
 * 
 */

@Deprecated
public interface ICache {

	/**
	 * will parse and store OData documents according to their type. handles
	 * only {@link IODataFeedmetaDocument} {@link IODataServiceDocument} and
	 * {@link IODataEntry}
	 * 
	 * it is also a question to be answered if no intermediate classes yet
	 * defined for example namspace prefix map how proxy shall manage its own
	 * cache?
	 * 
	 * 
	 * @param document
	 * @throws CacheException
	 */
	abstract void storeDocument(Object document, int docuementType, String collectionId) throws CacheException;

	/**
	 * Reads an {@link Object}
	 * 
	 * @param documentType
	 *            that has been read
	 * @throws CacheException
	 */
	abstract Object readDocument(int DocumentType, String name) throws CacheException;

	/**
	 * adds a new {@link IODataEntry} to the cache and refreshes the expiration
	 * time-stamp
	 * 
	 * @param entry
	 * @return returns the ID
	 * @throws CacheException
	 */
	abstract String addEntry(IODataEntry entry) throws CacheException;

	/**
	 * Updates an {@link IODataEntry} in the cache and refreshes the expiration
	 * time-stamp
	 * 
	 * @param entry
	 * @throws CacheException
	 */
	abstract void updateEntry(IODataEntry entry) throws CacheException;

	/**
	 * Deletes an {@link IODataEntry} in the cache or sets a flag for the entry
	 * identified by the ID that it is deleted (in case we want to do a clean-up
	 * sometime in the future). In any case the entry is not returned after this
	 * call.
	 * 
	 * @param id
	 * @throws CacheException
	 */
	abstract void deleteEntry(String id) throws CacheException;

	/**
	 * Get the deltalink from the cache by using the collection identifier
	 * returns an empty string if no deltalink exists
	 * 
	 * @param collectionId
	 * @return
	 */
	abstract String getDeltaLink(String collectionId) throws CacheException;

	/**
	 * Interface members are implicitly public and abstract, so these modifiers add nothing; the
	 * earlier methods without them are public as well.
	 */
	abstract public void setCacheListener(CacheUpdateListener.ICacheUpdateListener listener);

	/**
	 * Unlike most methods here, this one declares no CacheException, so an implementation cannot
	 * throw that checked exception from it.
	 */
	abstract public void initializeCache();

	/**
	 * execute SELECT statement on the database
	 * 
	 * @param url
	 * @return
	 * @throws CacheException
	 */
	abstract public List<IODataEntry> readEntriesServer(String url) throws CacheException;

	/**
	 * Reads by collection id and filter string, whereas readEntriesServer is keyed by a URL.
	 */
	abstract public List<IODataEntry> readEntriesLocal(String collectionId, String filteSt) throws CacheException;

	/**
	 * uses the merge algorithm (which includes the evaluation of the deleted
	 * flag) to update the cache with an oData feed
	 * 
	 * @param feed
	 */
	abstract public void mergeEntries(IODataFeed feed, String self) throws CacheException;

	/**
	 * clears a collection from the cache
	 * 
	 * @param collectionId
	 *            !!! In case of a null value the complete cache will be cleared
	 *            !!!
	 * @throws CacheException
	 */
	abstract public void clearCache(String collectionId) throws CacheException;

	/**
	 * sets the isPersistable flag to TRUE and marks the complete cache as
	 * dirty, it will save all the cache entries to their respective cache
	 * places any changed
	 */
	abstract public void setIsPersistable(boolean isPersistable) throws CacheException;

	/**
	 * delete all the entries where IsLocal = 1 (for example data from a push
	 * process should have this set)
	 * 
	 * @throws CacheException
	 */
	abstract public void clearLocalEntry(String filterString) throws CacheException;

	/**
	 * Member types of an interface are implicitly public and static, so this class is visible
	 * everywhere despite having no modifier. The document-type parameters take plain ints, so any
	 * int can be passed; only 1 and 2 have a name here.
	 */
	static class DocumentType {
		public static final int ServiceDocument = 1;
		public static final int MetaDocument = 2;
	}

}
