/*
 * Builds an AcceptPlanConditionsCheck for Magnet from a DefaultGetUnacceptedFileUseCase and an
 * IsDeviceActivatedUseCase. getType reports the Check interface instead of the concrete class.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase;
import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.Check}.
 *
 */
public final class AcceptPlanConditionsCheckMagnetFactory extends InstanceFactory {
  /**
   * @return Type produced by factory.
   */
  public static Class getType() {
    // Check is also the type that RequirementsCheckComponentImplMagnetFactory collects with
    // getManyObjects.
    return Check.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // This is the same use case AcceptToSCheckMagnetFactory resolves; here it is paired with the
    // device activation use case.
    DefaultGetUnacceptedFileUseCase defaultGetUnacceptedFileUseCase = magnetScope.getSingle(DefaultGetUnacceptedFileUseCase.class, "");
    IsDeviceActivatedUseCase isDeviceActivatedUseCase = magnetScope.getSingle(IsDeviceActivatedUseCase.class, "");
    return new AcceptPlanConditionsCheck(defaultGetUnacceptedFileUseCase, isDeviceActivatedUseCase);
  }
}
