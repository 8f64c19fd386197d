/*
 * Builds a ProxyAuthenticationInterceptor for the Magnet injector and needs nothing from the
 * scope.
 */
package de.torvonia.ma.abp.odata.client.http;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ProxyAuthenticationInterceptorMagnetFactory extends InstanceFactory {
    @Override public Object create(Scope scope) {
        return new ProxyAuthenticationInterceptor();
    }
}
