/*
 * Builds the PreferenceData model store from the StorageFactory and ModelStoreFactory singletons,
 * backed by internal storage named "fitness-autoposter".
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory :
        InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        // The scope must be a MagnetScope, or this cast throws ClassCastException.
        val scope0 = scope as MagnetScope
        val storageFactory0 = scope0.getSingle(StorageFactory::class.java, "") 
        val modelStoreFactory0 = scope0.getSingle(ModelStoreFactory::class.java, "") 
        return modelStoreFactory0.createStore<PreferenceData>(storageFactory0.createInternal("fitness-autoposter", false), PreferenceData
                ::class.java)
        }
}
