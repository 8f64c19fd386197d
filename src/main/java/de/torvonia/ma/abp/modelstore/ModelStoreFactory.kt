/*
 * Builds a DefaultModelStore backed by a fresh Moshi instance that handles RFC 3339 Date values
 * and the Instant adapter.
 */
package de.torvonia.ma.abp.modelstore

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import de.torvonia.ma.abp.filestorage.Storage

import java.lang.reflect.Type
import java.util.Date

open class ModelStoreFactory {

    /**
     * The configuration lambda receives the builder after the defaults are added and may add more
     * adapters; by default it returns the builder unchanged. The caller must pass a Type that
     * matches T.
     */
    open fun <T> createStore(storage: Storage, type: Type, configuration: (Moshi.Builder) -> Moshi.Builder = { it } ): DefaultModelStore<T> {
        val moshiBuilder = Moshi.Builder()
                .add(Date::class.java,Rfc3339DateJsonAdapter().nullSafe())
                .add(InstantJsonAdapter())
        val configuredBuilder = configuration(moshiBuilder)
        val moshi = configuredBuilder.build()
        return DefaultModelStore(storage = storage, modelConverter = ModelConverter(moshi.adapter<T>(type)))
    }
}
