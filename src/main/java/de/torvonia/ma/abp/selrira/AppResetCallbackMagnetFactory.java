/*
 * Magnet factory for AppResetCallback, which receives the device deactivation use case, the
 * Selrira preferences and a BehaviorSubject taken from the scope under the locked-state qualifier.
 */
package de.torvonia.ma.abp.selrira;

import de.torvonia.ma.abp.selrira.activation.DeactivateDeviceUseCase;
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppResetCallbackMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        DeactivateDeviceUseCase deactivateDeviceUseCase = magnetScope.getSingle(DeactivateDeviceUseCase.class, "");
        SelriraPreferences selriraPreferences = magnetScope.getSingle(SelriraPreferences.class, "");
        // The qualifier picks which registered BehaviorSubject is injected, so it must match the
        // name the subject was bound under.
        String qualifier = "SELRIRA_LOCKED_STATE_SUBJECT";
        return new AppResetCallback(deactivateDeviceUseCase, selriraPreferences, magnetScope.getSingle(BehaviorSubject.class, qualifier));
    }
}
