/*
 * Builds an AppCidInterceptor for the Magnet injector. It passes the interceptor the single
 * AppCidStorage that the scope holds under the empty qualifier.
 */
package de.torvonia.ma.abp.odata.client.appcid;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCidInterceptorMagnetFactory extends InstanceFactory {
    @Override public Object create(Scope scope) {
        AppCidStorage appCidStorage;
        MagnetScope magnetScope = ((MagnetScope) scope);
        AppCidStorage single = magnetScope.getSingle(AppCidStorage.class, "");
        appCidStorage = single;
        return new AppCidInterceptor(appCidStorage);
    }
}
