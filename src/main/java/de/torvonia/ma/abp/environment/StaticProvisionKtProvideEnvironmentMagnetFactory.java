package de.torvonia.ma.abp.environment;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Hands out the Environment the application loaded at its start (Environment.instance).
 */
public final class StaticProvisionKtProvideEnvironmentMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return Environment.class;
    }

    @Override
    public Object create(Scope scope) {
        final Environment environment = Environment.Companion.getInstance();
        if (environment == null) {
            throw new IllegalStateException("Environment not set");
        }
        return environment;
    }
}
