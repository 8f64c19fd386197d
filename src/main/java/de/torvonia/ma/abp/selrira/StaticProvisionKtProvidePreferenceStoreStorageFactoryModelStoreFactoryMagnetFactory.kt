package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

/**
 * Backs the PreferenceData store with internal storage named "selrira-preferences"; the lambda hands
 * the store a new PreferenceData instance when it asks for one.
 */
class StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<Any>() {
  override fun create(scope: Scope): Any = (scope as MagnetScope).getSingle(StorageFactory::class.java, "").let { storageFactory ->
      scope.getSingle(ModelStoreFactory::class.java, "").createStore<PreferenceData>(storageFactory.createInternal("selrira-preferences", false), PreferenceData::class.java)
  }
}
