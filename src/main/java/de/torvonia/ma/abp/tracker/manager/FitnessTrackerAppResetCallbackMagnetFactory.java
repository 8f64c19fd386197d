/*
 * Magnet factory that builds FitnessTrackerAppResetCallback around the FitnessTrackerManager from
 * the scope. It declares no getType, unlike most factories here.
 */
package de.torvonia.ma.abp.tracker.manager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessTrackerAppResetCallbackMagnetFactory
        extends InstanceFactory
{
  public FitnessTrackerAppResetCallbackMagnetFactory() {
  }

  public Object create(Scope scope) {
    FitnessTrackerManager c0 =
            ((MagnetScope)scope).getSingle(FitnessTrackerManager.class, "");

    return new FitnessTrackerAppResetCallback(c0);
  }
}
