/*
 * Builds the RequestHelper that issues OData requests, pulling seven dependencies from the scope.
 * Its base URL is assembled from the Config's host and port plus an application endpoint. Its
 * debug flag comes from the environment's build constants, and cache, parser and request manager
 * are handed through unchanged.
 */
package de.torvonia.ma.abp.odata.client

import android.content.Context

import com.sap.mobile.lib.cache.Cache
import com.sap.mobile.lib.parser.IParser

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.client.config.Config
import de.torvonia.ma.abp.odata.client.http.IRequestManager
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideRequestHelperContextConfigParserCacheRequestManagerEnvironmentCustomizationMagnetFactory: InstanceFactory<Any>() {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = RequestHelper::class.java
    }

    override fun create(scope: Scope): Any {
        val scopeImplementation = scope as MagnetScope
        val context = scopeImplementation.getSingle(Context::class.java, "")
        val config = scopeImplementation.getSingle(Config::class.java, "")
        val parser = scopeImplementation.getSingle(IParser::class.java, "")
        val cache = scopeImplementation.getSingle(Cache::class.java, "")
        val requestManager = scopeImplementation.getSingle(IRequestManager::class.java, "")
        val environment = scopeImplementation.getSingle(Environment::class.java, "")
        val customization = scopeImplementation.getSingle(Customization::class.java, "")

        // For the path segment, the customization's insurer endpoint takes precedence over the
        // Config value. This is the reverse of the order used when Config itself is built, where
        // the selected endpoint's application wins. The URL always uses https and always ends with
        // a slash, so relative paths can be appended directly.
        return RequestHelper(
            context = context,
            // "https://<host>:<port>/<applicationEndpoint>/"
            mBaseUrl = StringBuilder("https://").append(config.host).append(':').append(config.port).append('/').append(customization.insurerConfiguration?.applicationEndpoint ?: config.applicationEndpoint).append('/').toString(),

            mCache = cache,
            mParser = parser,
            mRequestManager = requestManager,
            mIsDebugMode = environment.buildConstants.debug
        )
    }
}
