/*
 * Magnet factory that looks up the single StorageFactory in the scope and creates the internal
 * storage named "credentials", passing true and false as its flags. The scope is cast without a
 * check.
 */
package de.torvonia.ma.abp.app

import de.torvonia.ma.abp.filestorage.StorageFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

internal class StaticProvisionKtProvideCredentialsStorageStorageFactoryMagnetFactory : InstanceFactory<Any>() {

    override fun create (scope: Scope): Any? {
        val storageFactory = (scope as MagnetScope).getSingle(
            StorageFactory::class.java, "")
        return storageFactory.createInternal("credentials", true, false)
    }
}
