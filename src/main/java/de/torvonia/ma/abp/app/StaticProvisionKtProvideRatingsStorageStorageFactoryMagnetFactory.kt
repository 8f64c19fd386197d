/*
 * Magnet factory that looks up the single StorageFactory in the scope and creates the internal
 * storage named "ratings-storage" with its flag false. The scope is cast to MagnetScope unchecked.
 */
package de.torvonia.ma.abp.app

import de.torvonia.ma.abp.filestorage.StorageFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

internal class StaticProvisionKtProvideRatingsStorageStorageFactoryMagnetFactory : InstanceFactory<Any>() {

    override fun create (scope: Scope): Any? {
        val storageFactory = (scope as MagnetScope).getSingle(
            StorageFactory::class.java, "")
        return storageFactory.createInternal("ratings-storage", false)
    }
}
