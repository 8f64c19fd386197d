/*
 * Magnet factory that wraps the legacy app code storage, found by its classifier, in a new
 * LockAppCodeUseCase.
 */
package de.torvonia.ma.abp.app.code.usecase;

import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class LockAppCodeUseCaseMagnetFactory extends InstanceFactory {
    public static Class<LockAppCodeUseCase> getType() {
        return LockAppCodeUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // The cast throws ClassCastException for any Scope that is not a MagnetScope.
        AppCodeSecuredStorage appCodeSecuredStorage = ((MagnetScope)scope).getSingle(AppCodeSecuredStorage.class, "LEGACY_APP_CODE_STORAGE");
        return new LockAppCodeUseCase(appCodeSecuredStorage);
    }
}
