/*
 * Application class that builds the process-wide Environment inside attachBaseContext, before
 * onCreate runs. It loads the stored configuration, or the bundled default when that is missing or
 * unreadable. It then publishes the Environment exactly once. The crash handler and Sentry logging
 * are installed only when their feature flags are enabled, which requires the Environment to exist
 * first. A global Rx error handler is set as well. onCreate later fixes the default time zone and
 * initializes the vault handler.
 */
package de.torvonia.ma.abp.app

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import androidx.work.Configuration
import de.torvonia.ma.abp.app.crashreporting.UncaughtExceptionHandler
import de.torvonia.ma.abp.app.logging.SentryTree
import de.torvonia.ma.abp.core.android.magnet.BaseMagnetApplication
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.RawResourceStorage
import de.torvonia.ma.abp.filestorage.Storage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.statuslevel.ui.overview.errorHandler
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import magnet.internal.MagnetScope
import timber.log.Timber
import java.io.IOException
import java.util.TimeZone
import de.torvonia.ma.abp.environment.Configuration as EnvironmentConfiguration

class HeldenbonusApp : BaseMagnetApplication(), Configuration.Provider {
    /**
     * Assigned in attachBaseContext; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var environment: Environment

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        val loader = (scope as MagnetScope).getSingle(Environment.Loader::class.java, "")
        val buildConstants = BuildConstants(
            "4.4.4",
            40404,
            "98c1c8c59bb5d6e9c2b4e1718cd2c376c427940a",
            false,
            "ABP",
            "production"
        )
        // Build constants are set on the loader before any of its factories below are used.
        loader.buildConstants = buildConstants
        val storage: Storage = loader.storageFactory.createInternal("environment", false)
        val store = loader.modelStoreFactory.createStore<EnvironmentConfiguration>(storage, EnvironmentConfiguration::class.java)
        // The bundled raw configuration resource is read only when no usable stored configuration
        // exists.
        val defaultStorage = RawResourceStorage(loader.resourceStorageFactory.context, R.raw.configuration)
        val defaultStore = loader.modelStoreFactory.createStore<EnvironmentConfiguration>(defaultStorage, EnvironmentConfiguration::class.java)

        // A stored configuration that cannot be read is ignored in favour of the bundled default
        val storedConfiguration: EnvironmentConfiguration? = try {
            store.load()
        } catch (e: Throwable) {
            Log.d("Environment", "skipping invalid configuration", e)
            null
        }
        // The fallback default is copied positionally, with its own version code replaced by
        // buildConstants.versionCode and all other fields kept. If the default also loads as null,
        // startup fails with IllegalStateException.
        val configuration = storedConfiguration
            ?: defaultStore.load()?.let {
                it.copy(
                    it.endpoints,
                    it.selectedEndpointId,
                    it.featureFlags,
                    it.appMode,
                    it.garlerexUserToken,
                    buildConstants.versionCode,
                    it.meta
                )
            }
            ?: throw IllegalStateException("Could not load default configuration from resources")

        val loadedEnvironment = Environment(store, configuration, buildConstants)
        // Locking on the companion makes the null check and the assignment atomic. A second call
        // fails in require with IllegalArgumentException.
        synchronized(Environment.Companion) {
            require(Environment.instance == null) { "Environment already set" }
            Environment.instance = loadedEnvironment
        }
        environment = loadedEnvironment

        // The new handler receives the previous default handler, so that one is kept reachable
        // rather than discarded.
        if (environment.isFeatureEnabled("crash-reporter")) {
            Thread.setDefaultUncaughtExceptionHandler(
                UncaughtExceptionHandler(
                    this,
                    Thread.getDefaultUncaughtExceptionHandler()
                )
            )
        }
        if (environment.isFeatureEnabled("sentry")) {
            Timber.plant(SentryTree(this, environment))
        }

        // UndeliverableException is unwrapped to its cause before it is classified. IO and
        // interruption errors are dropped silently. Programming errors and Rx contract errors are
        // logged through wtf. Anything else is logged as a warning.
        errorHandler = Consumer<Throwable> { e ->
            val throwable = if (e is UndeliverableException) {
                e.cause
            } else {
                e
            }

            if (
                throwable is IOException ||
                throwable is InterruptedException
            ) {
                // ignored
            } else if (
                throwable is NullPointerException ||
                throwable is IllegalArgumentException ||
                throwable is IllegalStateException ||
                throwable is OnErrorNotImplementedException ||
                throwable is MissingBackpressureException
            ) {
                Timber.asTree().wtf(throwable, "unhandled application error")
            } else {
                Timber.asTree().w(throwable, "unhandled rxjava error")
            }
        }

        if (environment.buildConstants.debug) {
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Sets the process-wide default, so every later date computation that relies on
        // TimeZone.getDefault uses Berlin time.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        VaultHandler.initializeStatic(this)
    }

    /**
     * WorkManager gets a plain default configuration through Configuration.Provider.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

}
