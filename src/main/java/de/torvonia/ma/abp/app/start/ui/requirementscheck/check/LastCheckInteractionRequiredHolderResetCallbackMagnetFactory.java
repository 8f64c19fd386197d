/*
 * Builds a LastCheckInteractionRequiredHolderResetCallback for Magnet and gives it the
 * LastCheckInteractionRequiredHolder looked up from the scope.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LastCheckInteractionRequiredHolderResetCallback}.
 *
 */
public final class LastCheckInteractionRequiredHolderResetCallbackMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // PlanSignUpCheckMagnetFactory looks the holder up the same way, so whether this callback and
    // that check share one flag depends on how the scope provides this type.
    LastCheckInteractionRequiredHolder lastCheckInteractionRequiredHolder = magnetScope.getSingle(LastCheckInteractionRequiredHolder.class, "");
    return new LastCheckInteractionRequiredHolderResetCallback(lastCheckInteractionRequiredHolder);
  }
}
