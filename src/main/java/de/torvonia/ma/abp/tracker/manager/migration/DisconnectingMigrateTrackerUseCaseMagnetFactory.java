/*
 * Magnet factory that builds DisconnectingMigrateTrackerUseCase from the tracker manager and the
 * migration manager. Unlike the reconnecting factory, it declares getType returning
 * MigrateTrackerUseCase, so lookups by that interface come here.
 */
package de.torvonia.ma.abp.tracker.manager.migration;

import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DisconnectingMigrateTrackerUseCaseMagnetFactory
        extends InstanceFactory
{
  public DisconnectingMigrateTrackerUseCaseMagnetFactory() {
  }

  public static Class getType() {
    return MigrateTrackerUseCase.class;
  }

  public Object create(Scope scope) {
    FitnessTrackerManager c0
            = ((MagnetScope)
                    scope).getSingle(FitnessTrackerManager.class, "");

    TrackerMigrationManager c1
            = ((MagnetScope)
                    scope).getSingle(TrackerMigrationManager.class, "");

    return new DisconnectingMigrateTrackerUseCase(c0, c1);
  }
}
