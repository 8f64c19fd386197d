/*
 * A Magnet instance factory for the app-cid Storage: it fetches the single StorageFactory from the
 * scope and calls createInternal with the name app-cid-store and true.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.filestorage.Storage
import de.torvonia.ma.abp.filestorage.StorageFactory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideAppCidStorageStorageFactoryMagnetFactory : InstanceFactory<Storage>() {

    override fun create(scope: Scope): Storage
    {
        return (scope as MagnetScope).getSingle(StorageFactory::class.java, "")
                                   .createInternal("app-cid-store", true)
    }

    companion object {
        /**
         * Reports Storage as the type this factory produces.
         */
        @JvmStatic
        fun getType() : Class<*> {
            return Storage::class.java
        }
    }
}
