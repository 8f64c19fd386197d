/*
 * Builds an AppResetUseCase for the Magnet dependency container. create resolves a Context, an
 * AppReset, a ClearPreferencesKeepingImportantDataUseCase and a VaultHandlerClearUseCase from the
 * given scope, and passes them to the constructor in that order. getType reports the produced
 * class.
 */
package de.torvonia.ma.abp.app.reset.usecase;

import android.content.Context;

import de.torvonia.ma.abp.core.AppReset;
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase}.
 *
 */
public final class AppResetUseCaseMagnetFactory extends InstanceFactory {
  /**
   * @return Type produced by factory.
   */
  public static Class getType() {
    return AppResetUseCase.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    // A Scope that is not a MagnetScope fails here with ClassCastException, before any dependency
    // is resolved.
    MagnetScope magnetScope = (MagnetScope) scope;
    Context context = magnetScope.getSingle(Context.class, "");
    AppReset appReset = magnetScope.getSingle(AppReset.class, "");
    // This resolves the same use-case type that
    // ClearPreferencesKeepingImportantDataUseCaseMagnetFactory builds.
    ClearPreferencesKeepingImportantDataUseCase clearPreferencesKeepingImportantDataUseCase = magnetScope.getSingle(ClearPreferencesKeepingImportantDataUseCase.class, "");
    VaultHandlerClearUseCase vaultHandlerClearUseCase = magnetScope.getSingle(VaultHandlerClearUseCase.class, "");
    return new AppResetUseCase(context, appReset, clearPreferencesKeepingImportantDataUseCase, vaultHandlerClearUseCase);
  }
}
