/*
 * Builds an AcceptToSCheck for Magnet and passes it the DefaultGetUnacceptedFileUseCase resolved
 * from the scope, the same dependency AcceptPlanConditionsCheckMagnetFactory uses.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.AcceptToSCheck}.
 *
 */
public final class AcceptToSCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    // A Scope that is not a MagnetScope fails here with ClassCastException.
    MagnetScope magnetScope = (MagnetScope) scope;
    DefaultGetUnacceptedFileUseCase defaultGetUnacceptedFileUseCase = magnetScope.getSingle(DefaultGetUnacceptedFileUseCase.class, "");
    return new AcceptToSCheck(defaultGetUnacceptedFileUseCase);
  }
}
