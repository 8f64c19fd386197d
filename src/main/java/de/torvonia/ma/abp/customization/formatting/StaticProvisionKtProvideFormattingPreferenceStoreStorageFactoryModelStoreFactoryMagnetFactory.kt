/*
 * Builds the DefaultModelStore for PreferenceData when the Magnet scope asks for it. It takes the
 * single StorageFactory and ModelStoreFactory from the scope and creates a store over internal
 * storage named formatting-preference.
 */
package de.torvonia.ma.abp.customization.formatting

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideFormattingPreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<DefaultModelStore<PreferenceData>>() {
	override fun create(scope: Scope): DefaultModelStore<PreferenceData> {
		val magnetScope = scope as MagnetScope
		val storageFactory = magnetScope.getSingle(StorageFactory::class.java, "")
		val modelStoreFactory = magnetScope.getSingle(ModelStoreFactory::class.java, "")
		return modelStoreFactory.createStore(storageFactory.createInternal("formatting-preference", false), PreferenceData::class.java)
	}
}
