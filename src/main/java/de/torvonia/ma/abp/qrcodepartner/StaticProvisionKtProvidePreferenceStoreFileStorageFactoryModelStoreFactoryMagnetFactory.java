/*
 * Builds the preference store by handing the scope's StorageFactory and ModelStoreFactory to
 * StaticProvisionKt.providePreferenceStore. Both must be resolvable before this factory can
 * produce anything.
 */
package de.torvonia.ma.abp.qrcodepartner;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class StaticProvisionKtProvidePreferenceStoreFileStorageFactoryModelStoreFactoryMagnetFactory extends InstanceFactory {
        @Override public Object create(Scope scope) {
            return StaticProvisionKt.providePreferenceStore(((MagnetScope) scope).getSingle(de.torvonia.ma.abp.filestorage.StorageFactory.class, ""), ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.modelstore.ModelStoreFactory.class, ""));
          }
        }
