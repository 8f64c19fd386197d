package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LastCheckInteractionRequiredHolder}.
 *
 */
public final class LastCheckInteractionRequiredHolderMagnetFactory extends InstanceFactory {
  /**
   * @return Type produced by factory.
   */
  public static Class getType() {
    return LastCheckInteractionRequiredHolder.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    // Nothing is needed from the scope. Every call returns a fresh holder with
    // interactionWasRequired set to true.
    return new LastCheckInteractionRequiredHolder();
  }
}
