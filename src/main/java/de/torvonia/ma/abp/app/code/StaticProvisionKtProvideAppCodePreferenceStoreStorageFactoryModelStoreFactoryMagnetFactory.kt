/*
 * Supplies through the Magnet scope the model store that persists AppCodePreferenceData in
 * internal storage named "app-code". It takes the StorageFactory and ModelStoreFactory singletons
 * from the scope, each looked up with an empty qualifier.
 */
package de.torvonia.ma.abp.app.code

import de.torvonia.ma.abp.app.code.preference.AppCodePreferenceData
import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideAppCodePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        // The cast is needed to reach getSingle and throws ClassCastException for any other Scope.
        scope as MagnetScope
        val storageFactory = scope.getSingle(StorageFactory::class.java, "")
        val modelStoreFactory = scope.getSingle(ModelStoreFactory::class.java, "")
        return modelStoreFactory.createStore<AppCodePreferenceData>(
            storageFactory.createInternal("app-code", false),
            AppCodePreferenceData::class.java
        )
    }
}
