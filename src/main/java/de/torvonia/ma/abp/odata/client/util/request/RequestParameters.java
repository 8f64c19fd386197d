/*
 * Bundles every argument of a list request into one object, so the request can travel through
 * handler messages and be issued again.
 */
package de.torvonia.ma.abp.odata.client.util.request;

import de.torvonia.ma.abp.odata.client.From;
import de.torvonia.ma.abp.odata.client.QueryOption;
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback;

import java.util.Map;

/**
 * Contains all possible options to make a request
 */
public class RequestParameters<T> {

    public ListRequestCallback<T> mCallback;

    public int mRequestMethod;

    /**
     * RetryHandlerMessageObject.isFromCache counts CACHE and RETRY_FROM_CACHE as cache reads.
     * RetryHandler overwrites this field with RETRY_FROM_SERVER before it reissues a request.
     */
    public From mFrom;

    public String mServicePath;

    public String mCollectionId;

    public String mEntryId;

    public String mNavigationPropertyName;

    public String mTargetCollectionId;

    public Map<QueryOption, String> mOptions;

    /**
     * RetryHandler logs getSimpleName() of this class on every success, so it must be non-null
     * there.
     */
    public Class mFinalTargetClass;

    public long mCacheLifeTime;

    /**
     * The fields are public and mutable, and the same instance is reused across a retry, so any
     * change here stays visible to later handling.
     */
    public boolean mClearCache;


    public RequestParameters(ListRequestCallback<T> callback, int requestMethod, From from, String servicePath, String collectionId, String entryId, String navigationPropertyName, String targetCollectionId, Map<QueryOption, String> options, Class finalTargetClass, long cacheLifeTime, boolean clearCache) {

        mCallback = callback;
        mRequestMethod = requestMethod;
        mFrom = from;
        mServicePath = servicePath;
        mCollectionId = collectionId;
        mEntryId = entryId;
        mNavigationPropertyName = navigationPropertyName;
        mTargetCollectionId = targetCollectionId;
        mOptions = options;
        mFinalTargetClass = finalTargetClass;
        mCacheLifeTime = cacheLifeTime;
        mClearCache = clearCache;
    }

}
