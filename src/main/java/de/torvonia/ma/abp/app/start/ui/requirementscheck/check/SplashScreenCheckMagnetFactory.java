/*
 * Builds a SplashScreenCheck for Magnet from an IsInitialSplashScreenNeededUseCase and a
 * CheckAppCodeUseCase, both resolved from the scope and passed to the constructor in lookup order.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.SplashScreenCheck}.
 *
 */
public final class SplashScreenCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    IsInitialSplashScreenNeededUseCase isInitialSplashScreenNeededUseCase = magnetScope.getSingle(IsInitialSplashScreenNeededUseCase.class, "");
    // This check shares CheckAppCodeUseCase with the EnterAppCode, LocalFilesConfigured and
    // DeviceActivationStatus check factories.
    CheckAppCodeUseCase checkAppCodeUseCase = magnetScope.getSingle(CheckAppCodeUseCase.class, "");
    return new SplashScreenCheck(isInitialSplashScreenNeededUseCase, checkAppCodeUseCase);
  }
}
