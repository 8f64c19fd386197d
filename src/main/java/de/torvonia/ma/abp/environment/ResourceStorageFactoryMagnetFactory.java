package de.torvonia.ma.abp.environment;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ResourceStorageFactoryMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return ResourceStorageFactory.class;
    }

    @Override
    public Object create(Scope scope) {
        return new ResourceStorageFactory(((MagnetScope) scope).getSingle(Context.class, ""));
    }
}
