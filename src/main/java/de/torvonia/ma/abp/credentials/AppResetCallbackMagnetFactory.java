package de.torvonia.ma.abp.credentials;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppResetCallbackMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope) scope;
        return new AppResetCallback(magnetScope.getSingle(CredentialHolder.class, ""));
    }
}
