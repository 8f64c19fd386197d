package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.filestorage.StorageFactory

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvidePinStorageStorageFactoryMagnetFactory : InstanceFactory<Any>() {

    override fun create(scope: Scope): Any {
        scope as MagnetScope

        val storageFactory: StorageFactory = scope.getSingle(StorageFactory::class.java, "")

        // Creates a storage named selrira-pin on every call; the result is typed Any, so callers
        // must cast it.
        return storageFactory.createInternal("selrira-pin", true)
    }

}
