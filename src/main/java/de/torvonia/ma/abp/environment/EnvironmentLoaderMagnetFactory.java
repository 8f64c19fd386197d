package de.torvonia.ma.abp.environment;

import de.torvonia.ma.abp.filestorage.StorageFactory;
import de.torvonia.ma.abp.modelstore.ModelStoreFactory;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class EnvironmentLoaderMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return Environment.Loader.class;
    }

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope) scope;
        return new Environment.Loader(
                magnetScope.getSingle(StorageFactory.class, ""),
                magnetScope.getSingle(ResourceStorageFactory.class, ""),
                magnetScope.getSingle(ModelStoreFactory.class, ""));
    }
}
