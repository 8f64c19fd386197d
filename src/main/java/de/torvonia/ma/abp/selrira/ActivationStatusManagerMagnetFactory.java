/*
 * Magnet factory that builds an ActivationStatusManager from three scope singletons: the Selrira
 * preferences, the device-activation-required check and the phone permission check. getType
 * reports the class that create returns.
 */
package de.torvonia.ma.abp.selrira;

import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase;
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCase;
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ActivationStatusManagerMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        // The cast gives access to getSingle; a scope of any other type would throw
        // ClassCastException here.
        MagnetScope magnetScope = (MagnetScope) scope;
        SelriraPreferences selriraPreferences = magnetScope.getSingle(SelriraPreferences.class, "");
        IsDeviceActivationRequiredUseCase isDeviceActivationRequiredUseCase = magnetScope.getSingle(IsDeviceActivationRequiredUseCase.class, "");
        CheckPhonePermissionUseCase checkPhonePermissionUseCase = magnetScope.getSingle(CheckPhonePermissionUseCase.class, "");
        return new ActivationStatusManager(selriraPreferences, isDeviceActivationRequiredUseCase, checkPhonePermissionUseCase);
    }

    public static Class getType() {
        Class type = ActivationStatusManager.class;
        return type;
    }
}
