/*
 * Builds RequestMetrics for the Magnet injector from the scope's single Android Context under the
 * empty qualifier. getType reports RequestMetrics as the type produced.
 */
package de.torvonia.ma.abp.odata.client.metrics;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RequestMetricsMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return RequestMetrics.class;
    }

    @Override public Object create(Scope scope) {
        Context context;
        MagnetScope magnetScope = ((MagnetScope) scope);
        Context single = magnetScope.getSingle(Context.class, "");
        context = single;
        return new RequestMetrics(context);
    }
}
