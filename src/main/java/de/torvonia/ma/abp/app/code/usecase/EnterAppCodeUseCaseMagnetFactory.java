/*
 * Magnet factory that builds an EnterAppCodeUseCase from the legacy app code storage, the app code
 * utilities, the customization, the network manager and the persistence state manager.
 */
package de.torvonia.ma.abp.app.code.usecase;

import de.torvonia.ma.abp.app.code.AppCodeUtils;
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class EnterAppCodeUseCaseMagnetFactory extends InstanceFactory {
    public static Class<EnterAppCodeUseCase> getType() {
        return EnterAppCodeUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // The cast throws ClassCastException if the scope is not a MagnetScope.
        MagnetScope magnetScope = (MagnetScope)scope;
        // Only the storage lookup names a classifier, LEGACY_APP_CODE_STORAGE.
        AppCodeSecuredStorage appCodeSecuredStorage = magnetScope.getSingle(AppCodeSecuredStorage.class, "LEGACY_APP_CODE_STORAGE");
        AppCodeUtils appCodeUtils = magnetScope.getSingle(AppCodeUtils.class, "");
        Customization customization = magnetScope.getSingle(Customization.class, "");
        NetworkManager networkManager = magnetScope.getSingle(NetworkManager.class, "");
        PersistenceStateManager persistenceStateManager = magnetScope.getSingle(PersistenceStateManager.class, "");
        // This class has no getScoping override, so placement follows the InstanceFactory default,
        // unlike the DIRECT change and definition factories.
        return new EnterAppCodeUseCase(appCodeSecuredStorage, appCodeUtils, customization, networkManager, persistenceStateManager);
    }
}
