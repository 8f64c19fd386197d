package de.torvonia.ma.abp.environment

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory

/**
 * Environment class holding the current configuration.
 * The flavor specific `BuildConstants`
 * are also used in this class.
 */
class Environment(store: DefaultModelStore<Configuration>,
                  configuration: Configuration,
                  val buildConstants: BuildConstants) {

    /**
     * Contains necessary items to initialize an instance of `Environment`.
     */
    open class Loader(val storageFactory: StorageFactory,
                      val resourceStorageFactory: ResourceStorageFactory,
                      val modelStoreFactory: ModelStoreFactory) {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        open lateinit var buildConstants: BuildConstants
    }

    /**
     * This variable is the reference to the deserialized configuration.
     */
    var configuration: Configuration = configuration
        /**
         * Only code inside Environment can replace the configuration.
         */
        private set

    /**
     * This method allows to get any meta value from the configuration.
     */
    fun getMetaData(value: String): Any {
        // Throws when meta is null, when the key is absent, or when the key maps to null.
        return configuration.meta?.get(value) ?: throw IllegalStateException("No such meta value '$value'")
    }

    /**
     * This method allows to get the currently selected endpoint.
     */
    val selectedEndpoint: Endpoint
        // With duplicate ids the first endpoint in the list wins. No match throws.
        get() = configuration.endpoints.firstOrNull {
            it.id == configuration.selectedEndpointId
        } ?: throw IllegalArgumentException("No such endpoint '${configuration.selectedEndpointId}'")

    /**
     * This method allows to check if the feature in question is enabled.
     */
    fun isFeatureEnabled(name: String): Boolean {
        // Flags missing from the configuration count as disabled.
        return configuration.featureFlags[name] ?: false
    }

    /**
     * This method allows to check if the app is in the provided `appMode`.
     */
    fun isInAppMode(appMode: AppMode): Boolean {
        return configuration.appMode == appMode
    }

    /**
     * Stays null until assigned, so callers must handle null.
     */
    companion object {
        /**
         * Globally accessible instance of the environment.
         */
        @Volatile
        var instance: Environment? = null
    }

}
