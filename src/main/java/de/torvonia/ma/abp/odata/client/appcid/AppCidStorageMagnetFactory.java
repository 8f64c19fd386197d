/*
 * Builds an AppCidStorage for the Magnet injector around the scope's single Storage registered
 * under the "app-cid-store" qualifier. getType reports AppCidStorage as the type this factory
 * yields.
 */
package de.torvonia.ma.abp.odata.client.appcid;

import de.torvonia.ma.abp.filestorage.Storage;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCidStorageMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return AppCidStorage.class;
    }

    @Override public Object create(Scope scope) {
        Storage storage;
        MagnetScope magnetScope = ((MagnetScope) scope);
        Storage single = magnetScope.getSingle(Storage.class, "app-cid-store");
        storage = single;
        return new AppCidStorage(storage);
    }
}
