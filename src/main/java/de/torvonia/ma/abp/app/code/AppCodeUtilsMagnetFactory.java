/*
 * Builds AppCodeUtils from the scope's Customization and AppCodePreferences and registers it under
 * its own class.
 */
package de.torvonia.ma.abp.app.code;

import de.torvonia.ma.abp.app.code.preference.AppCodePreferences;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeUtilsMagnetFactory extends InstanceFactory {
    public AppCodeUtilsMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        final MagnetScope scopeInternal = (MagnetScope) $scope;
        return new AppCodeUtils(
                scopeInternal.getSingle(Customization.class, ""),
                scopeInternal.getSingle(AppCodePreferences.class, "")
        );
    }

    /**
     * Overrides the default with Scoping.DIRECT, which Magnet uses to decide in which scope the
     * created instance is kept.
     */
    @Override
    public Scoping getScoping() {
        return Scoping.DIRECT;
    }

    public static Class getType() {
        return AppCodeUtils.class;
    }
}
