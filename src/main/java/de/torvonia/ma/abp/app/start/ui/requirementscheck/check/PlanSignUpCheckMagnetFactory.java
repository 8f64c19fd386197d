/*
 * Builds a PlanSignUpCheck for Magnet from a CheckPoliceUseCase, an IsDeviceActivatedUseCase and
 * the LastCheckInteractionRequiredHolder. It is the only check factory in this package that hands
 * over that holder.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase;
import de.torvonia.ma.abp.plansignup.CheckPoliceUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.PlanSignUpCheck}.
 *
 */
public final class PlanSignUpCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    CheckPoliceUseCase checkPoliceUseCase = magnetScope.getSingle(CheckPoliceUseCase.class, "");
    IsDeviceActivatedUseCase isDeviceActivatedUseCase = magnetScope.getSingle(IsDeviceActivatedUseCase.class, "");
    // The holder's flag starts true, and the reset callback's factory resolves the same holder
    // type from the scope.
    LastCheckInteractionRequiredHolder lastCheckInteractionRequiredHolder = magnetScope.getSingle(LastCheckInteractionRequiredHolder.class, "");
    return new PlanSignUpCheck(checkPoliceUseCase, isDeviceActivatedUseCase, lastCheckInteractionRequiredHolder);
  }
}
