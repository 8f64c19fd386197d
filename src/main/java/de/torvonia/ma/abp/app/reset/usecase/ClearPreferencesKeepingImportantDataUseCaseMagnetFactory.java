/*
 * Builds a ClearPreferencesKeepingImportantDataUseCase for Magnet by resolving its single
 * dependency, PrefsUtils, from the scope.
 */
package de.torvonia.ma.abp.app.reset.usecase;

import de.torvonia.ma.abp.app.util.PrefsUtils;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.reset.usecase.ClearPreferencesKeepingImportantDataUseCase}.
 *
 */
public final class ClearPreferencesKeepingImportantDataUseCaseMagnetFactory extends InstanceFactory {
  /**
   * @return Type produced by factory.
   */
  public static Class getType() {
    return ClearPreferencesKeepingImportantDataUseCase.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // PrefsUtils is the only constructor argument, so everything the use case receives comes from
    // this one lookup.
    PrefsUtils prefsUtils = magnetScope.getSingle(PrefsUtils.class, "");
    return new ClearPreferencesKeepingImportantDataUseCase(prefsUtils);
  }
}
