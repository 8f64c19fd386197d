/*
 * Magnet factory that builds an AppCodeDefinitionUseCase from the same six scope dependencies as
 * the change use case factory and marks it DIRECT-scoped.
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

public final class AppCodeDefinitionUseCaseMagnetFactory extends InstanceFactory {
    public static Class<AppCodeDefinitionUseCase> getType() {
        return AppCodeDefinitionUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // The cast throws ClassCastException if the scope is not a MagnetScope.
        MagnetScope magnetScope = (MagnetScope)scope;
        Customization customization = magnetScope.getSingle(Customization.class, "");
        AppCodeUtils appCodeUtils = magnetScope.getSingle(AppCodeUtils.class, "");
        AppCodeRequirementErrorResolver appCodeRequirementErrorResolver = magnetScope.getSingle(AppCodeRequirementErrorResolver.class, "");
        AppCodePreferences appCodePreferences = magnetScope.getSingle(AppCodePreferences.class, "");
        // The storage is the only lookup with a named classifier, LEGACY_APP_CODE_STORAGE.
        AppCodeSecuredStorage legacyAppCodeStorage = magnetScope.getSingle(AppCodeSecuredStorage.class, "LEGACY_APP_CODE_STORAGE");
        NetworkManager networkManager = magnetScope.getSingle(NetworkManager.class, "");
        // Arguments are positional and must follow the AppCodeDefinitionUseCase constructor's
        // parameter order.
        return new AppCodeDefinitionUseCase(customization, appCodeUtils, appCodeRequirementErrorResolver, appCodePreferences, legacyAppCodeStorage, networkManager);
    }

    @Override
    public Scoping getScoping() {
        // DIRECT places the instance in the requesting scope.
        return Scoping.DIRECT;
    }
}
