package de.torvonia.ma.abp.odata.client;

import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ODataClientAppResetCallbackMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        final MagnetScope magnetScope = (MagnetScope) scope;
        return new ODataClientAppResetCallback(
                magnetScope.getSingle(CachePreferences.class, ""),
                magnetScope.getSingle(AppCidStorage.class, ""));
    }
}
