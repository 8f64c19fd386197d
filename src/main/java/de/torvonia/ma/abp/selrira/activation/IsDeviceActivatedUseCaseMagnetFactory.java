/*
 * Magnet factory that builds IsDeviceActivatedUseCase over the Selrira preferences store and
 * exposes that class through getType.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class IsDeviceActivatedUseCaseMagnetFactory extends InstanceFactory {
    /**
     * The only input is the Selrira preferences store, resolved by type.
     */
    public Object create(Scope scope) {
        SelriraPreferences selriraPreferences = ((MagnetScope) scope).getSingle(SelriraPreferences.class, "");
        return new IsDeviceActivatedUseCase(selriraPreferences);
    }

    /**
     * getType names the same class that create builds.
     */
    public static Class getType() {
        Class type = IsDeviceActivatedUseCase.class;
        return type;
    }
}
