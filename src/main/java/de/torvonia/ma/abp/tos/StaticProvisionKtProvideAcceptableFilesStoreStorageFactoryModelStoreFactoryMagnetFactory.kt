/*
 * Creates the model store for the set of AcceptableFile entries when the Magnet scope asks for it.
 * create takes the single StorageFactory and ModelStoreFactory from the scope, opens internal
 * storage named acceptable-files, and builds a store for that storage and the Set type.
 */
package de.torvonia.ma.abp.tos

import com.squareup.moshi.Types

import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

/**
 * MagnetFactory for the [DefaultModelStore] holding the set of [AcceptableFile]s.
 */
class StaticProvisionKtProvideAcceptableFilesStoreStorageFactoryModelStoreFactoryMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        scope as MagnetScope
        val storageFactory = scope.getSingle(StorageFactory::class.java, "")
        val modelStoreFactory = scope.getSingle(ModelStoreFactory::class.java, "")

        val storage = storageFactory.createInternal(
            "acceptable-files",
            false)

        // Generics are erased at runtime, so the Set<AcceptableFile> type is built explicitly and
        // passed to the store.
        val setOfFilesType = Types.newParameterizedType(
            Set::class.java,
            AcceptableFile::class.java)

        return modelStoreFactory.createStore<Set<AcceptableFile>>(
            storage,
            setOfFilesType)
    }

    companion object {
        @JvmStatic
        fun getType(): Class<*> {
            return DefaultModelStore::class.java
        }
    }
}
