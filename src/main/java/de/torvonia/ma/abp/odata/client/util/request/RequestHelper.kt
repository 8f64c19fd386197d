/*
 * RequestHelper reads OData collections from a local cache or from the server, and it also writes
 * entities to the server. getParsedEntries starts a background task that builds RequestParameters
 * and calls getEntitiesFromCacheOrServer. That method checks the cached entries with
 * isValidCacheEntry and either answers from the cache through mRetryHandler or gets a schema from
 * fetchSchema and sends an HTTP request. The request's INetListener parses the feed, merges it
 * into mCache and reports the outcome. post and send also go through fetchSchema, but they store
 * entries in mCache and the vault and report through mCallbackHandler. Every request passes
 * through makeRequest's interceptor chain, and both paths share mCache, mParser, the connectivity
 * check of mNetWorkManager and the use_cache_v2 preference.
 */
package de.torvonia.ma.abp.odata.client.util.request

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Looper
import com.sap.mobile.lib.cache.Cache
import com.sap.mobile.lib.cache.CacheException
import com.sap.mobile.lib.parser.IODataEntry
import com.sap.mobile.lib.parser.IODataFeed
import com.sap.mobile.lib.parser.IODataSchema
import com.sap.mobile.lib.parser.IParser
import com.sap.mobile.lib.parser.ParserException
import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.legacy.compatibility.ListRequestException
import de.torvonia.ma.abp.news.ui.details.create
import de.torvonia.ma.abp.news.ui.details.isEncryptionKeySet
import de.torvonia.ma.abp.news.ui.details.parse
import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.From
import de.torvonia.ma.abp.odata.client.InnerInterceptor
import de.torvonia.ma.abp.odata.client.PlacementDescendingComparator
import de.torvonia.ma.abp.odata.client.OuterInterceptor
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.client.R
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.RequestInterceptorRegistry
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback
import de.torvonia.ma.abp.odata.client.callback.SchemaFetchCallback
import de.torvonia.ma.abp.odata.client.exception.ODataParseException
import de.torvonia.ma.abp.odata.client.exception.SchemaFetchException
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.BaseResponse
import de.torvonia.ma.abp.odata.client.http.RequestSubmitter
import de.torvonia.ma.abp.odata.client.http.HttpRequestManager
import de.torvonia.ma.abp.odata.client.http.INetListener
import de.torvonia.ma.abp.odata.client.http.IRequest
import de.torvonia.ma.abp.odata.client.http.IRequestManager
import de.torvonia.ma.abp.odata.client.http.IResponse
import de.torvonia.ma.abp.odata.client.http.RequestStateElement
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.ODataModel
import io.reactivex.CompletableEmitter
import java.net.HttpURLConnection
import java.security.InvalidParameterException
import java.util.Date
import timber.log.Timber

/**
 * mBaseUrl is the prefix of every URL that createUrl and fetchSchema build. makeRequest casts
 * mRequestManager to HttpRequestManager, so another IRequestManager fails at request time.
 * mIsDebugMode is read only by logEntityException. The context passed in must lead to an
 * application context that implements ScopeOwner, or construction throws ClassCastException.
 */
class RequestHelper constructor(
    context: Context,
    var mBaseUrl: String?,
    var mCache: Cache,
    val mParser: IParser,
    var mRequestManager: IRequestManager,
    var mIsDebugMode: Boolean
) {

    /**
     * The write path (send) reports through this handler. Message what 0 carries a result list or
     * null, what 3 carries the offline ListRequestException, and errors go through
     * sendErrorMessage.
     */
    val mCallbackHandler: CallbackHandler
    val mApplicationContext: Context
    /**
     * The read path (getEntitiesFromCacheOrServer and its listener) reports success and errors
     * through this handler instead of calling the callback directly.
     */
    var mRetryHandler: RetryHandler

    /**
     * This block must stay above the property initializers below. Kotlin runs initializers and
     * init blocks in declaration order, and mNetWorkManager and vaultHandlerHolder both read
     * mApplicationContext.
     */
    init {
        mCallbackHandler = CallbackHandler()
        // The application context is kept rather than the given one, so scope lookups and
        // SharedPreferences reads do not depend on a shorter-lived context.
        mApplicationContext = context.applicationContext
        mRetryHandler = RetryHandler(this)
    }

    /**
     * determineCurrentState() is used across this class as the online check: a false result is
     * treated as offline.
     */
    var mNetWorkManager: NetworkManager = (mApplicationContext as ScopeOwner).scope
        .getSingle(NetworkManager::class.java, "")


    /**
     * Vault holder singleton
     */
    var vaultHandlerHolder: VaultHandlerHolder =
        (mApplicationContext as ScopeOwner).scope
            .getSingle(VaultHandlerHolder::class.java, "VAULT_HANDLER_HOLDER")


    /**
     * Joins the parts by plain concatenation. Null or empty parts are skipped, only the navigation
     * property gets a "/" in front, and options become a query string. Example: collection
     * "Items", entry "('7')", navigation "Lines" and two options whose mName are a and b with
     * values 1 and 2 give mBaseUrl + "Items('7')/Lines?$a=1&$b=2". Pairs follow the map's key
     * iteration order, and values are appended without encoding.
     */
    fun createUrl(
        collectionId: String?,
        entryId: String?,
        navigationPropertyName: String?,
        options: Map<QueryOption, String>?
    ): String {
        val urlBuilder = StringBuilder()

        urlBuilder.append(mBaseUrl)

        if (collectionId != null && !collectionId.isEmpty()) {
            urlBuilder.append(collectionId)
        }

        if (entryId != null && !entryId.isEmpty()) {
            urlBuilder.append(entryId)
        }

        if (navigationPropertyName != null && !navigationPropertyName.isEmpty()) {
            urlBuilder.append("/")
            urlBuilder.append(navigationPropertyName)
        }

        if (options != null && !options.isEmpty()) {
            val stringBuilder = StringBuilder()

            if (options.size > 0) {
                stringBuilder.append("?")
            }

            // Copying the keys into an indexed list lets the loop tell when it is at the last
            // pair, so no "&" is left at the end.
            val keys = ArrayList(options.keys)
            for (i in keys.indices) {
                stringBuilder.append("$")
                stringBuilder.append(keys[i].mName)
                stringBuilder.append("=")
                // The value comes from a lookup by the same key, so a null value in the map would
                // be appended as text by StringBuilder.
                stringBuilder.append(options[keys[i]])
                if (i < keys.size - 1) {
                    stringBuilder.append("&")
                }
            }
            urlBuilder.append(stringBuilder.toString()) // "?$key=value"
        }

        val url = urlBuilder.toString()

        return url
    }

    /**
     * Deletes each given cache entry id in turn. A CacheException on one id is logged and does not
     * stop the loop, so the remaining ids are still deleted.
     */
    fun deleteOfflineNachweise(offlineEntities: ArrayList<String>) {
        for (s in offlineEntities) {
            try {
                // A null mCache would throw a NullPointerException here, and that exception is not
                // caught by the CacheException handler.
                mCache!!.deleteEntry(s)
            } catch (exception: CacheException) {
                Timber.e(exception)
            }
        }
    }

    /**
     * The cache key is mBaseUrl + servicePath, and the same document type 2 is used for both
     * reading and storing. The cache is consulted only when an encryption key is set. Otherwise
     * the schema is parsed from bundled raw resources every time. The callback is called
     * synchronously on the caller's thread, exactly once per call.
     */
    fun fetchSchema(servicePath: String?, callback: SchemaFetchCallback) {
        val url = StringBuilder().append(mBaseUrl).append(servicePath).toString()
        val cachedSchema =
            if (isEncryptionKeySet(mApplicationContext)) {
                // A CacheException, including one for a missing document, is turned into null, so
                // the code falls through to the bundled resources.
                try {
                    if (mCache != null) {
                        mCache.readDocument(2, url) as IODataSchema?
                    } else {
                        Timber.e("Error at getSchemaFromCache: mCache is null!")
                        null
                    }
                } catch (e: CacheException) {
                    Timber.w("Schema could not be read from cache. URL: %s", url)
                    null
                }

            } else {
                null
            }


        // A null schema from the cache and a skipped cache read both lead here.
        if (cachedSchema == null) {
            val metaDataFetcher =
                LocalMetaDataFetcher(mApplicationContext.resources, mParser)
            try {
                // The first raw resource is parsed as the service document and the second as the
                // schema, which needs that document. Both streams are closed by the nested use
                // blocks, even when parsing throws.
                val inputStream =
                    metaDataFetcher.mResources.openRawResource(R.raw.de_torvonia_heldenbonus_v2)
                val schema = inputStream.use {
                    val metaDataInputStream = metaDataFetcher.mResources
                        .openRawResource(R.raw.metadata_de_torvonia_heldenbonus_v2)
                    metaDataInputStream.use {
                        val document = metaDataFetcher.mParser.parseODataServiceDocument(inputStream)
                        metaDataFetcher.mParser.parseODataSchema(metaDataInputStream, document)
                    }
                }

                // Write schema to cache when stored encrypted in vault.
                if (isEncryptionKeySet(mApplicationContext)) {
                    // A parsed schema is stored only under the same encryption-key condition as
                    // the read. A failure to store is logged and the schema is still passed to the
                    // callback.
                    try {
                        mCache!!.storeDocument(
                            schema,
                            2,
                            url
                        )
                    } catch (ce: CacheException) {
                        Timber.e(
                            ce,
                            "Error - getSchemaFromLocalMetaDataFetcher: Schema could not be cached but will still be used."
                        )
                    } catch (npe: NullPointerException) {
                        Timber.e(
                            npe,
                            "Error - getSchemaFromLocalMetaDataFetcher: Schema could not be cached but will still be used."
                        )
                    }

                }

                callback.onSchemaFetched(schema)
            } catch (e: ParserException) {
                // Only a ParserException is turned into onSchemaFetchError. Other exceptions, such
                // as a missing resource, propagate to the caller of fetchSchema.
                callback.onSchemaFetchError(SchemaFetchException("Schema could not be fetched.", e))
            }

        } else {
            callback.onSchemaFetched(cachedSchema)
        }
    }

    /**
     * statusCode carries the HTTP code of an earlier failed server request into isValidCacheEntry.
     * A code of 400 or more makes any cached entry count as valid. The first call passes 0, and
     * the error path of the listener passes the real code when it retries from cache.
     */
    fun getEntitiesFromCacheOrServer(
        parameters: RequestParameters<IODataEntry>,
        statusCode: Int
    ) {

        val url = createUrl(
            parameters.mCollectionId, parameters.mEntryId,
            parameters.mNavigationPropertyName, parameters.mOptions
        )
        Timber.i("getEntitiesFromCacheOrServer  url: %s from: %s", url, parameters.mFrom)

        // This callback is created first but used only in the branches below that decide to go to
        // the server. Inside it, the listener is built and the request is sent.
        val schemaFetchCallback = object : SchemaFetchCallback {

            override fun onSchemaFetchError(error: SchemaFetchException) {

                val errorMessage =
                    String.format("Collection %s with url %s could not be fetched.", parameters.mCollectionId, url)
                val schemaFetchError: ListRequestException =
                    ListRequestException(errorMessage, error)

                mRetryHandler.sendErrorMessage(schemaFetchError, parameters)
            }

            override fun onSchemaFetched(schema: IODataSchema?) {
                val onResponse = object : INetListener {
                    // Used when the server answers 204 while a vault exists, or returns an empty
                    // feed. It loads the entries cached for the request URL and appends any
                    // locally stored entries of the first entry's collection. It reports success
                    // with optimise false. readCacheEntriesLocal returns null when use_cache_v2 is
                    // off, and then nothing is appended.
                    private fun handleBackendPartlyDown(requestUrl: String) {
                        try {
                            val response = mCache!!.readEntriesServer(requestUrl)
                            if (response.isNotEmpty()) {
                                val firstEntry  = response[0]
                                readCacheEntriesLocal(firstEntry.collectionId, null)?.let { response.addAll(it) }
                            }
                            mRetryHandler.sendSuccessMessage(response, parameters, false)

                        } catch (e: CacheException) {
                            val errorMessage = String.format(
                                "Collection %s with url %s empty and no cache data.",
                                parameters.mTargetCollectionId,
                                url
                            )
                            val schemaFetchError = ListRequestException(errorMessage, e)
                            mRetryHandler.sendErrorMessage(schemaFetchError, parameters)
                        }

                    }

                    // A body containing OG40, or a 401 or 403 status, ends the request at once
                    // with an error and no cache fallback. In other failures, an unfiltered SERVER
                    // request is retried as RETRY_FROM_CACHE. All remaining cases report an error.
                    override fun onError(request: IRequest, response: IResponse?, state: RequestStateElement?) {

                        var errorMessage = String.format(
                            "Collection %s with url %s could not be fetched.",
                            parameters.mTargetCollectionId,
                            url
                        )
                        // This local statusCode shadows the method parameter. It stays 0 when
                        // there is no response, for example a network failure, and 0 does not
                        // force the cache to count as valid.
                        var statusCode = 0
                        if (response != null) {
                            // Assumes every response is a BaseResponse. Another IResponse type
                            // would throw ClassCastException here.
                            statusCode = (response as BaseResponse).code()
                            errorMessage += " StatusCode: $statusCode"
                            var responseBody = response.body
                            if (responseBody != null && (responseBody.contains("OG40") || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN)) {
                                responseBody = " Response: $responseBody"
                                mRetryHandler.sendErrorMessage(ListRequestException(errorMessage + responseBody), parameters)
                                return
                            }
                        }

                        Timber.w(errorMessage)

                        val options = parameters.mOptions
                        // A request with a FILTER option is not retried from cache and goes
                        // straight to the error at the else branch.
                        if (parameters.mFrom == From.SERVER && (options == null || !options.containsKey(QueryOption.FILTER))) {
                            // A copy of the parameters with From.RETRY_FROM_CACHE and clearCache
                            // false. The retry therefore does not empty the cache it is about to
                            // read. With RETRY_FROM_CACHE, the check at the cache step answers
                            // from the cache whatever its age, even with an empty list.
                            val paramsNew = RequestParameters(
                                parameters.mCallback,
                                parameters.mRequestMethod,
                                From.RETRY_FROM_CACHE,
                                parameters.mServicePath,
                                parameters.mCollectionId,
                                parameters.mEntryId,
                                parameters.mNavigationPropertyName,
                                parameters.mTargetCollectionId,
                                parameters.mOptions, parameters.mFinalTargetClass,
                                parameters.mCacheLifeTime,
                                false
                            )
                            // A cache read that throws during this retry still falls into the
                            // outer catch, which fetches from the server again when an encryption
                            // key is set.
                            getEntitiesFromCacheOrServer(paramsNew, statusCode)
                        } else {
                            mRetryHandler.sendErrorMessage(ListRequestException(errorMessage), parameters)
                        }

                    }


                    // The transport can call onSuccess with an error status, so codes of 400 or
                    // more are sent on to onError with a RequestStateElement carrying that code.
                    override fun onSuccess(request: IRequest, response: IResponse?) {
                        if ((response as BaseResponse).code() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                            onError(request, response, RequestStateElement(response.code()))
                        } else if (response.code() == HttpURLConnection.HTTP_NO_CONTENT && VaultHandler.vaultExistsStatic()) {
                            // A 204 while a vault exists is handled as an empty result and served
                            // from the server-cached entries for the request URL.
                            handleBackendPartlyDown((request as BaseRequest).url)

                        } else {
                            val targetCollectionId = parameters.mTargetCollectionId
                            val responseBody = response.body
                            if (responseBody != null) {
                                var feed: IODataFeed? = null
                                try {
                                    // A ParserException or OutOfMemoryError leaves feed null,
                                    // which leads to the "couldn't be parsed" error below.
                                    feed = mParser!!.parseODataFeed(responseBody, targetCollectionId, schema)
                                } catch (e: ParserException) {
                                    Timber.e(e, "Unable to parse response.")
                                } catch (e: OutOfMemoryError) {
                                    Timber.e(e)
                                }

                                if (feed != null) {
                                    // A feed that parsed but has no entries gets the same cache
                                    // fallback as a 204.
                                    if (feed.entries.isEmpty()) {
                                        handleBackendPartlyDown((request as BaseRequest).url)

                                    } else {

                                        // The first entry is parsed into one model instance, and
                                        // that instance's optimise is called for every entry of
                                        // the feed. A parse failure here is only logged, and the
                                        // raw entries are still merged and delivered.
                                        val targetClass = parameters.mFinalTargetClass
                                        try {
                                            if (targetClass != null) {
                                                val entries = feed.entries
                                                if (entries.size > 0) {
                                                    val model = parse(targetClass, entries[0]) as ODataModel
                                                    if (model != null) {
                                                        for (entry in entries) {
                                                            model.optimise(entry, mApplicationContext)
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (e: ODataParseException) {
                                            Timber.e(e)
                                        }

                                        var cachedFeed = false
                                        try {
                                            // The feed is merged only when a vault exists and the
                                            // use_cache_v2 preference is true, which is also the
                                            // default when the preference is missing. cachedFeed
                                            // becomes true even when merging is skipped. Only a
                                            // CacheException from mergeEntries leaves it false.
                                            if (VaultHandler.vaultExistsStatic() && mApplicationContext
                                                    .getSharedPreferences("de.sys.aok.heldenbonus.app.prefs", Context.MODE_PRIVATE)
                                                    ?.getBoolean("use_cache_v2", true) == true
                                            ) {
                                                // This url shadows the outer one. The cache is keyed
                                                // by the request's own URL, cleared first and then
                                                // refilled with mergeEntries, so older entries under
                                                // that key are replaced.
                                                val url = (request as BaseRequest).url
                                                try {
                                                    mCache.clearCache(url)
                                                } catch (e: Exception) {
                                                    Timber.wtf(e, "cannot clear cache")
                                                }
                                                mCache.mergeEntries(feed, url)
                                            }
                                            cachedFeed = true
                                        } catch (e: CacheException) {
                                            Timber.e(e, "Cache exception while merging feed entries.")
                                        }

                                        // Both branches deliver feed.entries with optimise false.
                                        // A feed that could not be cached only adds a debug-mode
                                        // log entry.
                                        if (cachedFeed) {
                                            mRetryHandler.sendSuccessMessage(feed.entries, parameters, false)
                                        } else {
                                            val errorMessage = String.format(
                                                "Collection %s with url %s couldn't be cached.",
                                                targetCollectionId,
                                                url
                                            )
                                            logEntityException(null, null, errorMessage)
                                            mRetryHandler.sendSuccessMessage(feed.entries, parameters, false)
                                        }
                                    }
                                } else {
                                    val errorMessage = String.format(
                                        "Collection %s with url %s couldn't be parsed.",
                                        targetCollectionId,
                                        url
                                    )
                                    logEntityException(null, null, errorMessage)
                                    mRetryHandler.sendErrorMessage(ListRequestException(errorMessage), parameters)
                                }
                            } else {
                                val errorMessage = String.format(
                                    "Collection %s with url %s couldn't get string from response's entity. ",
                                    targetCollectionId,
                                    url
                                )
                                Timber.e(errorMessage)
                                mRetryHandler.sendErrorMessage(ListRequestException(errorMessage), parameters)
                            }
                        }
                    }

                }

                // Request method codes map as 1 to GET, 2 to POST and 3 to PUT. Any other code
                // throws IllegalArgumentException out of onSchemaFetched and so out of
                // fetchSchema. getParsedEntries always passes 1.
                val request: IRequest?
                when (parameters.mRequestMethod) {
                    1 -> {
                        request = create("GET", url)
                    }
                    2 -> {
                        request = create("POST", url)
                    }
                    3 -> {
                        request = create("PUT", url)
                    }
                    else -> {
                        throw IllegalArgumentException("invalid request method")
                    }
                }


                (request as BaseRequest).listener = onResponse
                // The listener must be set before makeRequest, because makeRequest adds the
                // OuterInterceptor only when it finds a listener on the request.
                request.let { makeRequest(it) }

                // mFinalTargetClass must be non-null. By this point the request has already been
                // sent, so a NullPointerException here would follow a request that is in flight.
                val message = "\n" +
                        "\n" +
                        "REQUEST TO SERVER: " +
                        parameters.mFinalTargetClass!!.simpleName +
                        "\n" +
                        "\n"
                Timber.i(message)
            }
        }

        try {
            // Clearing the URL's cache before reading leaves nothing to read, so an online,
            // non-retry call goes to the server.
            if (parameters.mClearCache) {
                try {
                    mCache.clearCache(url)
                } catch (e: Exception) {
                    Timber.wtf(e, "cannot clear cache")
                }
            }
            val response = mCache!!.readEntriesServer(url)
            // Validity is judged only by the first cached entry's cacheTimestamp. A null or empty
            // result is always invalid.
            val cacheEntryValid = if (response == null || response.isEmpty()) {
                false
            } else {
                isValidCacheEntry(response[0].cacheTimestamp, statusCode, url, parameters)
            }

            // The server is used only when the cache is invalid, the call is not a retry and the
            // device is online. An invalid cache while offline is still sent as a cache hit,
            // possibly as an empty list, with optimise true.
            if (!cacheEntryValid && parameters.mFrom != From.RETRY_FROM_CACHE && mNetWorkManager!!.determineCurrentState()) {
                parameters.mFrom = From.SERVER
                fetchSchema(parameters.mServicePath, schemaFetchCallback)
            } else {
                // RETRY_FROM_CACHE is kept as it is, so the tag still shows the data came from a
                // failed server request.
                if (parameters.mFrom != From.RETRY_FROM_CACHE) parameters.mFrom = From.CACHE
                mRetryHandler.sendSuccessMessage(response, parameters, true)
            }

        } catch (e: Exception) {
            // Any exception in the cache steps above, including a null mCache or a failing
            // isValidCacheEntry, ends up here.
            Timber.e(e)
            // When an encryption key is set, a failed cache read falls back to the server. Without
            // a key it is reported as an error at once.
            if (isEncryptionKeySet(mApplicationContext)) {
                parameters.mFrom = From.SERVER
                fetchSchema(parameters.mServicePath, schemaFetchCallback)
            } else {
                mRetryHandler.sendErrorMessage(
                    ListRequestException("Collection could not be read from cache.", e),
                    parameters
                )
            }
        }

    }

    /**
     * Runs the lookup on an AsyncTask thread and wraps callback so raw entries are parsed into
     * domainClass before delivery. callback must be non-null by the time a result arrives.
     */
    fun <T : ODataModel> getParsedEntries(
        domainClass: Class<T>,
        cacheLifetime: Long,
        service: String?,
        collection: String?,
        id: String?,
        expanded: String?,
        expandedCollection: String?,
        avoidRetryFromCache: Boolean = false,
        queryParameter: Map<QueryOption, String>? = null,
        clearCache: Boolean = false,
        callback: ListRequestCallback<T>?
    ) {
        // This is only the starting tag. getEntitiesFromCacheOrServer overwrites it with SERVER or
        // CACHE unless it is RETRY_FROM_CACHE.
        val from = if (avoidRetryFromCache) From.SERVER else From.CACHE

        // Adapts the raw IODataEntry results to domainClass. It parses every entry, marks the
        // class valid in CacheInvalidator, logs the URL and forwards the optimise flag unchanged.
        // A null list or a parse failure reaches the callback as "Unable to parse reply".
        val queryCallback = object : ListRequestCallback<IODataEntry> {
            override fun onError(error: ListRequestException) {
                callback!!.onError(error)
            }

            override fun onSuccess(feedEntries: List<IODataEntry>?, optimise: Boolean) {

                if (feedEntries != null) {
                    try {
                        val result = parseIODataEntries(feedEntries, domainClass)
                        // success -> make sure cache entry will be used:
                        CacheInvalidator.setCacheElementAsValid(mApplicationContext, domainClass)
                        val url = createUrl(collection, id, expanded, queryParameter)
                        Timber.i("parse fetched entries: %s", url)
                        callback!!.onSuccess(result, optimise)
                    } catch (e: ODataParseException) {
                        Timber.e(e)
                        val errorMessage = "Unable to parse reply"
                        callback!!.onError(ListRequestException(errorMessage))
                    }

                } else {
                    Timber.w("Entry is null!")
                    val errorMessage = "Unable to parse reply"
                    callback!!.onError(ListRequestException(errorMessage))
                }
            }
        }

        // The whole lookup runs in doInBackground, including the synchronous schema parsing in
        // fetchSchema, the cache reads and the start of the request. onPostExecute does nothing,
        // so results arrive only through queryCallback.
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg voids: Void): Void? {
                val requestParameters: RequestParameters<IODataEntry>
                var from = from
                val filterNotInOptions = queryParameter == null || !queryParameter!!.containsKey(QueryOption.FILTER)
                // Offline and unfiltered requests are tagged CACHE. Filtered requests keep their
                // tag.
                if (!mNetWorkManager!!.determineCurrentState() && filterNotInOptions) {
                    from = From.CACHE
                }
                // The verb is fixed to GET, so method is always 1. The other mappings are never
                // reached from here.
                val request = "GET"
                val method = when (request) {
                    "GET" -> 1
                    "PUT" -> 3
                    "POST" -> 2
                    "DELETE" -> 4
                    else -> throw IllegalArgumentException("request method not implemented")
                }
                requestParameters =
                        RequestParameters(
                            queryCallback,
                            method,
                            from,
                            service,
                            collection,
                            id,
                            expanded,
                            expandedCollection,
                            queryParameter,
                            domainClass,
                            cacheLifetime,
                            clearCache
                        )
                // statusCode 0 means the first pass never treats the cache as valid because of an
                // error code.
                getEntitiesFromCacheOrServer(requestParameters, 0)
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
            }
        }.execute()
    }

    /**
     * The rules are checked in order. If the device is offline or statusCode is 400 or more, the
     * entry is valid regardless of age. If its age is greater than mCacheLifeTime, it is invalid.
     * If mFinalTargetClass is listed in the CacheInvalidator's invalidClasses, it is invalid.
     * Otherwise it is valid. Every branch dereferences mFinalTargetClass, so it must be non-null.
     */
    fun isValidCacheEntry(
        entryTimeStamp: Long,
        statusCode: Int,
        url: String,
        parameters: RequestParameters<*>
    ): Boolean {
        val dateEntry = entryTimeStamp

        val now = DateUtils.getNow()
        // Timestamps are read in milliseconds, as Date(long) reads them below. Example: a lifetime
        // of 60000, an entry written at now − 90000 and the device online give an age of 90000,
        // which is more than 60000, so the entry is invalid. An age exactly equal to the lifetime
        // still counts as valid, because the comparison is strict.
        val cacheAge = now - dateEntry

        val message = "Cache: $url \n Time Stamp: ${Date(entryTimeStamp).toLocaleString()} \n now : ${Date(now).toLocaleString()}"

        Timber.i(message)

        return if (!mNetWorkManager!!.determineCurrentState()
            || statusCode >= HttpURLConnection.HTTP_BAD_REQUEST
        ) {
            val verdict = "RequestParameters.mCacheLifeTime: ${parameters.mFinalTargetClass!!.simpleName}  must be valid because of, offline or ErrorCode: $statusCode"

            Timber.i(verdict)
            true
        } else if (parameters.mCacheLifeTime < cacheAge) {

            val verdict = "RequestParameters.mCacheLifeTime: ${parameters.mFinalTargetClass!!.simpleName}  is NOT valid, because of cacheAge"
            Timber.i(verdict)
            false
        } else {


            // The CacheInvalidator comes from the application scope, so its list of invalid
            // classes is shared across all callers.
            val cacheInvalidator =
                mApplicationContext.getScope().getSingle(CacheInvalidator::class.java, "")
            if (cacheInvalidator.invalidClasses.contains(parameters.mFinalTargetClass)) {
                val verdict = "RequestParameters.mCacheLifeTime: ${parameters.mFinalTargetClass!!.simpleName} is NOT valid, because of CacheInvalidator"
                Timber.i(verdict)
                false
            } else {
                val verdict = "RequestParameter.mCacheLifeTime: ${parameters.mFinalTargetClass!!.simpleName} is valid"
                Timber.i(verdict)
                true
            }
        }
    }

    /**
     * Sends a GET to mBaseUrl + "metadata" through the interceptor chain. The emitter completes on
     * both success and error and never receives onError, so completion only means the request
     * finished. The response itself is ignored.
     */
    fun executeMetadataRequest(emitter: CompletableEmitter) {
        val request: IRequest = createUrl("metadata", null, null, null).let { create("GET", it) }
        val listener = object : INetListener {
            override fun onError(request: IRequest, response: IResponse?, state: RequestStateElement?) {
                emitter.onComplete()
            }

            override fun onSuccess(request: IRequest, response: IResponse?) {
                emitter.onComplete()
            }
        }
        (request as BaseRequest).listener = listener
        request.let { makeRequest(it) }
    }

    /**
     * Logs only when mIsDebugMode is set. Otherwise the message is dropped. The exception may be
     * null, and then only the message with the entity note is logged.
     */
    @SuppressLint("TimberExceptionLogging")
    fun logEntityException(
        entity: String?,
        e: Exception?,
        message: String
    ) {
        if (mIsDebugMode) {

            var logIdentifier = " Entity is null."
            if (entity != null) {
                logIdentifier = " Entity is '$entity' "
            }

            val errorMessage = "$message$logIdentifier"
            Timber.e(e, errorMessage)
        }
    }


    /**
     * Builds the chain in this order: OuterInterceptor (only when the request has a listener),
     * then the registry's interceptors sorted by PlacementDescendingComparator, then InnerInterceptor
     * last. The chain starts at index 0 on the computation scheduler. mRequestManager must be an
     * HttpRequestManager whose scheduler provider is a DefaultSchedulerProvider, or a cast throws
     * ClassCastException.
     */
    fun makeRequest(request: IRequest) {
        // runs the request through the registered interceptor chain
        val requestManager = mRequestManager as HttpRequestManager
        if (request == null) {
            throw InvalidParameterException("request cannot be null")
        } else {
            // The interceptor registry comes from the request manager's own context scope, not
            // from mApplicationContext.
            val subScope = requestManager.context.getScope()
            val registry = subScope.getSingle(RequestInterceptorRegistry::class.java, "")
            // This cast requires the manager's scheduler provider to be a
            // DefaultSchedulerProvider. Another provider throws ClassCastException before any
            // interceptor runs.
            val scheduler = (requestManager.schedulerProvider as DefaultSchedulerProvider).computation()
            val requestExecution = RequestSubmitter(requestManager)
            val listener = (request as BaseRequest).listener
            // sortedWith returns a new list, so the registry's own list keeps its order.
            val interceptors =
                ArrayList<RequestInterceptor>(registry.interceptors.sortedWith(PlacementDescendingComparator()))
            val chainInterceptors: MutableList<RequestInterceptor> = ArrayList<RequestInterceptor>()
            if (listener != null) {
                // The OuterInterceptor goes first, so it wraps all other interceptors and the
                // InnerInterceptor added at the end.
                chainInterceptors.add(OuterInterceptor(listener))
            }
            chainInterceptors.addAll(interceptors)
            chainInterceptors.add(InnerInterceptor())
            // The chain starts at index 0, so the first interceptor in chainInterceptors runs
            // first.
            ChainImpl(
                request,
                scheduler,
                chainInterceptors,
                requestExecution,
                0
            ).proceed(request)

        }

    }

    /**
     * Parses each entry in order with parse(targetClass, entry). The first ODataParseException
     * stops the loop and is thrown, so no partial list is returned. A null input gives an empty
     * list.
     */
    @Throws(ODataParseException::class)
    fun <T : ODataModel> parseIODataEntries(
        feedEntries: List<IODataEntry>?,
        targetClass: Class<T>
    ): List<T> {
        val list = ArrayList<T>()
        if (feedEntries != null) {
            for (entry in feedEntries) {
                val model = parse(targetClass, entry)
                @Suppress("UNCHECKED_CAST")
                list.add(model as T)
            }
        }
        return list
    }

    /**
     * The send work is moved off the main thread: on the main looper it runs in an AsyncTask whose
     * onPostExecute does nothing. On any other thread it runs synchronously. entryId is null, so
     * the URL names only the collection, and the callback must be non-null because send
     * dereferences it.
     */
    fun <T : ODataModel> post(
        targetClass: Class<T>,
        toPost: T,
        collectionId: String?,
        callback: ListRequestCallback<T>?
    ) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun doInBackground(vararg voids: Void?): Void? {
                    send(
                        targetClass,
                        toPost,
                        collectionId,
                        null,
                        "POST",
                        callback
                    )
                    return null
                }

                override fun onPostExecute(aVoid: Void?) {

                }
            }.execute()
        } else {
            send(targetClass, toPost, collectionId, null, "POST", callback)
        }
    }

    /**
     * Returns null, not an empty list, when use_cache_v2 is off, and that flag defaults to true. A
     * CacheException from the cache is passed on to the caller.
     */
    @Throws(CacheException::class)
    fun readCacheEntriesLocal(
        collectionId: String?,
        entryId: String?
    ): MutableList<IODataEntry>? {
        if (mApplicationContext.getSharedPreferences(
                "de.sys.aok.heldenbonus.app.prefs",
                Context.MODE_PRIVATE
            )
                .getBoolean("use_cache_v2", true)
        ) {
            return mCache!!.readEntriesLocal(collectionId, entryId)
        }
        return null
    }

    /**
     * collectionId serves both as the servicePath for fetchSchema and as the collection in the
     * URL. When offline, the entity is stored locally if the vault is unlocked, and an "Offline"
     * error is always reported. When online, it is serialized and sent with httpRequestMethod, and
     * the listener reports through mCallbackHandler. callback must be non-null wherever a result
     * is reported.
     */
    fun <T : ODataModel> send(
        targetClass: Class<T>,
        toSend: T,
        collectionId: String?,
        entryId: String?,
        httpRequestMethod: String,
        callback: ListRequestCallback<T>?
    ) {
        Timber.d("Sending %s", targetClass.simpleName)

        // fetchSchema calls back synchronously, so all work below runs on the thread that called
        // send.
        fetchSchema(collectionId, object : SchemaFetchCallback {
            override fun onSchemaFetchError(exception: SchemaFetchException) {
                Timber.e(exception, "Schema could not be fetched")
                callback!!.onError(ListRequestException("Schema could not be fetched", exception))
            }

            override fun onSchemaFetched(schema: IODataSchema?) {

                // The offline branch stores the entry and still reports failure through message
                // what 3. The entry is never sent later from here. It is only listed in the vault.
                if (!mNetWorkManager!!.determineCurrentState()) {
                    try {
                        val vaultHandler =
                            vaultHandlerHolder!!.vaultHandler

                        // A missing or locked vault skips storing, but the Offline message below
                        // is still sent.
                        if (vaultHandler != null && (vaultHandler.isVaultUnlocked)) {
                            val entry = toSend!!.getODataEntry(schema)
                            toSend.optimise(entry, mApplicationContext)
                            entry.collectionId = collectionId

                            // The id that mCache.addEntry returns for the new entry is recorded in
                            // the vault list offline_posted_entries.
                            vaultHandler.addListEntry(
                                "offline_posted_entries",
                                mCache!!.addEntry(entry)
                            )

                        }
                    } catch (e: CacheException) {
                        Timber.e(e, "Exception while adding entry to cache. ")
                    }

                    mCallbackHandler.obtainMessage(
                        3,
                        CallbackHandlerMessageObject(
                            callback,
                            ListRequestException(
                                "Offline"
                            )
                        )
                    ).sendToTarget()

                } else
                    try {
                        // getODataEntry and buildODataEntryRequestBody can throw a ParserException
                        // or OutOfMemoryError. Both are caught at the end and reported straight to
                        // the callback, not through the handler.
                        val postEntry = toSend!!.getODataEntry(schema)
                        val body = mParser.buildODataEntryRequestBody(
                            postEntry,
                            collectionId,
                            schema,
                            1
                        )
                        val url = createUrl(collectionId, entryId, null, null)

                        val onSend = object : INetListener {

                            override fun onError(
                                request: IRequest,
                                response: IResponse?,
                                state: RequestStateElement?
                            ) {
                                // A missing response or body becomes an empty string in the
                                // message.
                                val errorMessageBody = (response as BaseResponse?)?.body
                                val errorMessage =
                                    String.format(
                                        "Collection %s could not be fetched.\n\n %s",
                                        collectionId,
                                        if (errorMessageBody == null) "" else errorMessageBody
                                    )
                                // The status stays 0 when no RequestStateElement is passed, as in
                                // the makeRequest failure path below.
                                var statusCode = 0
                                if (state != null) {
                                    statusCode = state.getHttpStatusCode()
                                }
                                val schemaFetchError =
                                    ListRequestException(errorMessage, statusCode)
                                mCallbackHandler.sendErrorMessage(callback, schemaFetchError)
                            }

                            // A PUT or POST answered with 204 counts as posted online and skips
                            // parsing. Any other response is parsed as a feed of collectionId.
                            override fun onSuccess(request: IRequest, response: IResponse?) {
                                var postedOnline = false
                                val methodString = (request as BaseRequest).okHttpRequest.method
                                val put = "PUT" == methodString
                                val post = "POST" == methodString
                                if ((put || post) && (response as BaseResponse).code() == HttpURLConnection.HTTP_NO_CONTENT) {

                                    postedOnline = true
                                } else {
                                    val responseBody = (response as BaseResponse).body
                                    if (responseBody != null) {

                                        var feed: IODataFeed? = null
                                        try {
                                            feed = mParser!!.parseODataFeed(
                                                responseBody,
                                                collectionId,
                                                schema
                                            )
                                            var cachedFeed: Boolean
                                            try {
                                                // Every path without an exception sets cachedFeed
                                                // true. Caching only happens when a vault exists and
                                                // the request was a GET or returned entries.
                                                if (VaultHandler.vaultExistsStatic()) {
                                                    val isGetRequest =
                                                        "GET".equals(methodString)
                                                    // Elvis binds tighter than the comparison, so this
                                                    // is (size ?: 0) > 0. A null feed or null entries
                                                    // count as 0.
                                                    val hasEntries = feed?.entries?.size ?: 0 > 0

                                                    if (isGetRequest || hasEntries) {
                                                        CacheInvalidator.setCacheElementAsValid(
                                                            mApplicationContext,
                                                            targetClass
                                                        )
                                                        // Merging also needs the use_cache_v2 flag, which
                                                        // defaults to true. The request URL is cleared and
                                                        // then refilled, so older cached entries under that
                                                        // key are replaced.
                                                        if (feed != null && mApplicationContext
                                                                .getSharedPreferences(
                                                                    "de.sys.aok.heldenbonus.app.prefs",
                                                                    Context.MODE_PRIVATE
                                                                )
                                                                .getBoolean("use_cache_v2", true)
                                                        ) {
                                                            val url = request.url
                                                            try {
                                                                mCache.clearCache(url)
                                                            } catch (e: Exception) {
                                                                Timber.wtf(e, "cannot clear cache")
                                                            }
                                                            mCache.mergeEntries(feed, url)
                                                            cachedFeed = true
                                                        } else {
                                                            Timber.e("getInetListener, feed == null")
                                                            cachedFeed = true
                                                        }
                                                    } else {
                                                        cachedFeed = true
                                                    }
                                                } else {
                                                    cachedFeed = true
                                                }

                                            } catch (e: CacheException) {
                                                // A caching failure is only logged. The parsed
                                                // entries are still delivered in the else branch
                                                // below.
                                                cachedFeed = false
                                                val errorMessage = String.format(
                                                    "Collection %s could be fetched, but not cached.",
                                                    collectionId
                                                )
                                                logEntityException(responseBody, e, errorMessage)
                                            }

                                            if (cachedFeed) {

                                                try {
                                                    // Message what 0 carries the parsed list. Parsing
                                                    // happens here, so an ODataParseException turns the
                                                    // whole result into an error.
                                                    mCallbackHandler.obtainMessage(
                                                        0,
                                                        CallbackHandlerMessageObject(
                                                            callback,
                                                            parseIODataEntries(
                                                                feed?.entries, targetClass
                                                            )
                                                        )
                                                    ).sendToTarget()

                                                } catch (e: ODataParseException) {
                                                    mCallbackHandler.sendErrorMessage(
                                                        callback,
                                                        ListRequestException("Error parsing OData feed.", e)
                                                    )
                                                } catch (oome: OutOfMemoryError) {
                                                    // We handle out of memory error here

                                                    val errorMessage = String.format(
                                                        "Ein interner Fehler ist aufgetreten: %s",
                                                        collectionId
                                                    )
                                                    val runtimeException = RuntimeException(oome.message, oome)

                                                    logEntityException(
                                                        null,
                                                        runtimeException,
                                                        errorMessage
                                                    )
                                                    mCallbackHandler.sendErrorMessage(
                                                        callback,
                                                        ListRequestException(
                                                            errorMessage,
                                                            runtimeException
                                                        )
                                                    )

                                                }

                                            } else {
                                                // This delivers the same result as the cached
                                                // branch, but an OutOfMemoryError during parsing is
                                                // not caught here.
                                                try {
                                                    mCallbackHandler.obtainMessage(
                                                        0,
                                                        CallbackHandlerMessageObject(
                                                            callback,
                                                            parseIODataEntries(
                                                                feed?.entries, targetClass
                                                            )
                                                        )
                                                    ).sendToTarget()

                                                } catch (e: ODataParseException) {
                                                    mCallbackHandler.sendErrorMessage(
                                                        callback,
                                                        ListRequestException("Error parsing OData feed.", e)
                                                    )
                                                }

                                            }
                                        } catch (e: ParserException) {
                                            val errorMessage = String.format(
                                                "Collection %s could be fetched, but not parsed.",
                                                collectionId
                                            )
                                            logEntityException(responseBody, e, errorMessage)
                                            mCallbackHandler.sendErrorMessage(
                                                callback,
                                                ListRequestException(errorMessage, e)
                                            )
                                        } catch (e: OutOfMemoryError) {
                                            // We handle out of memory error here

                                            val errorMessage = String.format(
                                                "Ein interner Fehler ist aufgetreten: %s",
                                                collectionId
                                            )
                                            val runtimeException = RuntimeException(e.message, e)

                                            logEntityException(
                                                responseBody,
                                                runtimeException,
                                                errorMessage
                                            )
                                            mCallbackHandler.sendErrorMessage(
                                                callback,
                                                ListRequestException(
                                                    errorMessage,
                                                    runtimeException
                                                )
                                            )

                                        }
                                    } else {
                                        val format =
                                            "Collection %s couldn't get string from response's entity. "

                                        logEntityException(
                                            null,
                                            null,
                                            String.format(format, collectionId)
                                        )

                                        mCallbackHandler.sendErrorMessage(
                                            callback,
                                            ListRequestException(String.format(format, collectionId))
                                        )
                                    }
                                }

                                // Only the 204 path for PUT and POST gets here. If the vault is
                                // unlocked, the sent entity is stored and its cache id recorded
                                // under online_posted_entries. Then a success with a null list is
                                // sent.
                                if (postedOnline) {
                                    val vaultHandler =
                                        vaultHandlerHolder!!.vaultHandler

                                    if (vaultHandler != null && (vaultHandler.isVaultUnlocked)) {
                                        try {
                                            val entry = toSend!!.getODataEntry(schema)
                                            toSend.optimise(entry, mApplicationContext)
                                            entry.collectionId = collectionId
                                            vaultHandler.addListEntry(
                                                "online_posted_entries",
                                                mCache!!.addEntry(entry)
                                            )
                                        } catch (e: CacheException) {
                                            Timber.e(e, "Exception while adding entry to cache. ")
                                        } catch (e: OutOfMemoryError) {
                                            Timber.e(e, "Exception while adding entry to cache. ")
                                        }
                                    }

                                    // This success message carries a null list, because a 204
                                    // response has no body to parse.
                                    mCallbackHandler.obtainMessage(
                                        0,
                                        CallbackHandlerMessageObject(
                                            callback,
                                            null as List<T>?
                                        )
                                    ).sendToTarget()

                                }
                            }
                        }


                        // Any exception from building the request or from makeRequest, such as a
                        // failing cast, is passed to onSend.onError. A new request is used there,
                        // with null response and state, so the callback gets an error with status
                        // 0.
                        try {
                            val request = BaseRequest(
                                httpRequestMethod,
                                url,
                                body
                            )
                            request.listener = onSend
                            request.let { makeRequest(it) }

                        } catch (e: Exception) {
                            val fakeRequest = BaseRequest(
                                httpRequestMethod,
                                url,
                                body
                            )

                            Timber.e(e)

                            onSend.onError(fakeRequest, null, null)
                        }

                    } catch (parserException: ParserException) {
                        Timber.e(parserException)
                        callback!!.onError(ListRequestException(parserException.message))
                    } catch (e: OutOfMemoryError) {
                        // We handle out of memory error here

                        Timber.e(e, "Ein interner Fehler ist aufgetreten")
                        callback!!.onError(ListRequestException("Ein interner Fehler ist aufgetreten"))
                    }

            }
        })
    }

}
