/*
 * Builds the Cache for the dependency scope by pulling the Context and Logger out of the scope and
 * passing the application-level context and that logger to the Cache constructor.
 */
package de.torvonia.ma.abp.odata.client

import android.app.Application
import android.content.Context

import com.sap.mobile.lib.cache.Cache
import com.sap.mobile.lib.supportability.Logger

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideCacheContextLoggerMagnetFactory: InstanceFactory<Any>() {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = Cache::class.java
    }

    override fun create(scope: Scope): Any {
        val scopeImplementation = scope as MagnetScope
        val context = scopeImplementation.getSingle(Context::class.java, "")
        val logger = scopeImplementation.getSingle(Logger::class.java, "")
        // The cast throws ClassCastException if applicationContext is not an Application, so the
        // Cache never receives a narrower Context.
        return Cache(context.applicationContext as Application, logger)
    }
}
