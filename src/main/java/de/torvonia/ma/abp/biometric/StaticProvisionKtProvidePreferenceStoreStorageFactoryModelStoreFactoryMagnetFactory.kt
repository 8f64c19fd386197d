/*
 * Builds the DefaultModelStore of PreferenceData, the store type BiometricPreferences takes. It
 * creates internal storage named "fingerprint" through the scope's StorageFactory, then has the
 * ModelStoreFactory make a store on top of that storage.
 */
package de.torvonia.ma.abp.biometric

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<DefaultModelStore<PreferenceData>>() {
  override fun create(scope: Scope): DefaultModelStore<PreferenceData> {
    // Both dependencies are looked up as singles under the empty name.
    val storageFactory = (scope as MagnetScope).getSingle(StorageFactory::class.java, "")
    val modelStoreFactory = scope.getSingle(ModelStoreFactory::class.java, "")
    val storage = storageFactory.createInternal("fingerprint", false)
    val store = modelStoreFactory.createStore<PreferenceData>(storage, PreferenceData::class.java)
    return store
  }
}
