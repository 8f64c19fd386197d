/*
 * Builds the PreferenceData model store from the scope's StorageFactory and ModelStoreFactory,
 * backed by storage from createInternal under the name tracker-manager.
 */
package de.torvonia.ma.abp.tracker.manager

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.ModelStoreFactory

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<Any>() {

    override fun create(scope: Scope): Any {
        scope as MagnetScope
        val storageFactory: StorageFactory? = scope.getSingle(StorageFactory::class.java, "")
        val modelStoreFactory: ModelStoreFactory? = scope.getSingle(ModelStoreFactory::class.java, "")

        // If either dependency is missing from the scope, !! throws NullPointerException.
        return modelStoreFactory!!.createStore<PreferenceData>(storageFactory!!.createInternal("tracker-manager", false),
            PreferenceData::class.java)
    }
}
