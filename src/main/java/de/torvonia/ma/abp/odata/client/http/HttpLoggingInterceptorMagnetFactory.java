/*
 * Builds an HttpLoggingInterceptor for the Magnet injector and hands it the scope's single
 * Environment under the empty qualifier. The scope must be a MagnetScope, or the cast throws.
 */
package de.torvonia.ma.abp.odata.client.http;

import de.torvonia.ma.abp.environment.Environment;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class HttpLoggingInterceptorMagnetFactory extends InstanceFactory {
    @Override public Object create(Scope scope) {
        Environment environment;
        MagnetScope magnetScope = ((MagnetScope) scope);
        Environment single = magnetScope.getSingle(Environment.class, "");
        environment = single;
        return new HttpLoggingInterceptor(environment);
    }
}
