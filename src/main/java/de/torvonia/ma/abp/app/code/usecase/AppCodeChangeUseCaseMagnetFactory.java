/*
 * Magnet factory that builds an AppCodeChangeUseCase from six dependencies in the scope and marks
 * it DIRECT-scoped.
 */
package de.torvonia.ma.abp.app.code.usecase;

import de.torvonia.ma.abp.app.code.AppCodeUtils;
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences;
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolver;
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeChangeUseCaseMagnetFactory extends InstanceFactory {
    public static Class<AppCodeChangeUseCase> getType() {
        return AppCodeChangeUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // The cast throws ClassCastException if the scope is not a MagnetScope.
        MagnetScope magnetScope = (MagnetScope)scope;
        Customization customization = magnetScope.getSingle(Customization.class, "");
        AppCodeUtils appCodeUtils = magnetScope.getSingle(AppCodeUtils.class, "");
        AppCodeRequirementErrorResolver appCodeRequirementErrorResolver = magnetScope.getSingle(AppCodeRequirementErrorResolver.class, "");
        AppCodePreferences appCodePreferences = magnetScope.getSingle(AppCodePreferences.class, "");
        // Only this lookup names a classifier, which selects the AppCodeSecuredStorage registered
        // as LEGACY_APP_CODE_STORAGE.
        AppCodeSecuredStorage legacyAppCodeStorage = magnetScope.getSingle(AppCodeSecuredStorage.class, "LEGACY_APP_CODE_STORAGE");
        NetworkManager networkManager = magnetScope.getSingle(NetworkManager.class, "");
        // Arguments are positional, so their order must match the AppCodeChangeUseCase
        // constructor's parameter order.
        return new AppCodeChangeUseCase(customization, appCodeUtils, appCodeRequirementErrorResolver, appCodePreferences, legacyAppCodeStorage, networkManager);
    }

    @Override
    public Scoping getScoping() {
        // DIRECT keeps the created use case in the scope it was requested from, not in Magnet's
        // default placement.
        return Scoping.DIRECT;
    }
}
