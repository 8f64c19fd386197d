/*
 * Magnet factory that builds FitnessConnectionLostHandler on top of the concrete
 * FitnessTrackerPreferencesImpl resolved from the scope.
 */
package de.torvonia.ma.abp.tracker.manager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessConnectionLostHandlerMagnetFactory
        extends InstanceFactory
{
  public FitnessConnectionLostHandlerMagnetFactory() {
  }

  public static Class getType() {
    return FitnessConnectionLostHandler.class;
  }

  public Object create(Scope scope) {
    FitnessTrackerPreferencesImpl c0 =
            ((MagnetScope)scope).getSingle(FitnessTrackerPreferencesImpl.class, "");

    return new FitnessConnectionLostHandler(c0);
  }
}
