/*
 * Builds an AppResetCallback around the scope's AppCodePreferences. It is registered under the
 * AppReset.Callback type returned by getType, so lookups by that callback type receive this
 * implementation.
 */
package de.torvonia.ma.abp.app;

import de.torvonia.ma.abp.app.code.preference.AppCodePreferences;
import de.torvonia.ma.abp.core.AppReset;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppResetCallbackMagnetFactory extends InstanceFactory {
    public AppResetCallbackMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        return new AppResetCallback(
                ((MagnetScope) $scope).getSingle(AppCodePreferences.class, "")
        );
    }

    public static Class getType() {
        return AppReset.Callback.class;
    }
}
