package de.torvonia.ma.abp.credentials;

import de.torvonia.ma.abp.filestorage.Storage;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CredentialHolderMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return CredentialHolder.class;
    }

    @Override
    public Object create(Scope scope) {
        return new CredentialHolder(((MagnetScope) scope).getSingle(Storage.class, "credentials"));
    }
}
