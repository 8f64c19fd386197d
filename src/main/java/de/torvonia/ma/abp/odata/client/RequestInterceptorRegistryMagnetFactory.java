package de.torvonia.ma.abp.odata.client;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Collects every request interceptor the scope provides into the registry RequestHelper reads.
 */
public final class RequestInterceptorRegistryMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return RequestInterceptorRegistry.class;
    }

    @Override
    public Object create(Scope scope) {
        return new RequestInterceptorRegistry(((MagnetScope) scope).getMany(RequestInterceptor.class, ""));
    }
}
