/*
 * Builds the ratings model store for Magnet injection. It fetches the Storage named
 * ratings-storage and the unnamed ModelStoreFactory from the scope. It then creates a RatingsData
 * store that registers Moshi's Rfc3339DateJsonAdapter for Date, so Date fields use the RFC 3339
 * format.
 */
package de.torvonia.ma.abp.ratings

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import de.torvonia.ma.abp.filestorage.Storage
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory

import java.util.Date

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideRatingsModelStoreStorageModelStoreFactoryMagnetFactory : InstanceFactory<DefaultModelStore<RatingsData>>() {
  override fun create(scope: Scope): DefaultModelStore<RatingsData> {
    val storage = (scope as MagnetScope).getSingle(Storage::class.java, "ratings-storage")
    val modelStoreFactory = scope.getSingle(ModelStoreFactory::class.java, "")

    return modelStoreFactory.createStore(storage, RatingsData::class.java) {
      it.add(Date::class.java, Rfc3339DateJsonAdapter())
    }
  }
}
