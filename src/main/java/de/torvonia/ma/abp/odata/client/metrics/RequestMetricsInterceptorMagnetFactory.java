/*
 * Builds a RequestMetricsInterceptor for the Magnet injector. It fetches the single
 * RequestMetrics, TimeProvider and Environment registered under the empty qualifier and passes
 * them to the interceptor's constructor in that order.
 */
package de.torvonia.ma.abp.odata.client.metrics;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.environment.Environment;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RequestMetricsInterceptorMagnetFactory extends InstanceFactory {
    @Override public Object create(Scope scope) {
        RequestMetrics requestMetrics;
        TimeProvider timeProvider;
        Environment environment;
        // A Scope that is not a MagnetScope makes this cast throw ClassCastException.
        MagnetScope magnetScope = ((MagnetScope) scope);
        RequestMetrics single = magnetScope.getSingle(RequestMetrics.class, "");
        requestMetrics = single;
        TimeProvider single1 = magnetScope.getSingle(TimeProvider.class, "");
        timeProvider = single1;
        Environment single2 = magnetScope.getSingle(Environment.class, "");
        environment = single2;
        return new RequestMetricsInterceptor(requestMetrics, timeProvider, environment);
    }
}
