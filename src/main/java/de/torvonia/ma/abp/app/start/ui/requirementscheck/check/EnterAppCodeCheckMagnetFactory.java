/*
 * Builds an EnterAppCodeCheck for Magnet; its sole dependency is the CheckAppCodeUseCase resolved
 * from the scope.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.EnterAppCodeCheck}.
 *
 */
public final class EnterAppCodeCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // The same lookup appears in the device activation, local files and splash screen check
    // factories.
    CheckAppCodeUseCase checkAppCodeUseCase = magnetScope.getSingle(CheckAppCodeUseCase.class, "");
    return new EnterAppCodeCheck(checkAppCodeUseCase);
  }
}
