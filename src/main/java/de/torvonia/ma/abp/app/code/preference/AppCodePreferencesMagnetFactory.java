/*
 * Builds AppCodePreferences from the scope's Customization and from the DefaultModelStore
 * registered under the app-code qualifier. The preferences therefore receive that qualified store
 * rather than an unqualified one.
 */
package de.torvonia.ma.abp.app.code.preference;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodePreferencesMagnetFactory extends InstanceFactory {
    public AppCodePreferencesMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        final MagnetScope scopeInternal = (MagnetScope) $scope;
        // Changing the app-code qualifier string would hand in a different store.
        return new AppCodePreferences(
                scopeInternal.getSingle(Customization.class, ""),
                scopeInternal.<DefaultModelStore>getSingle(DefaultModelStore.class, "app-code")
        );
    }

    public static Class getType() {
        return AppCodePreferences.class;
    }
}
