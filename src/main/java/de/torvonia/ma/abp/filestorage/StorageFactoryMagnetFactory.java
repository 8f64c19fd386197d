package de.torvonia.ma.abp.filestorage;

import android.content.Context;

import de.torvonia.ma.abp.encryption.AESInitializer;
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class StorageFactoryMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return StorageFactory.class;
    }

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope) scope;
        return new StorageFactory(
                magnetScope.getSingle(Context.class, ""),
                magnetScope.getSingle(FindOrCreateKeyUseCase.class, ""),
                magnetScope.getSingle(AESInitializer.class, ""));
    }
}
