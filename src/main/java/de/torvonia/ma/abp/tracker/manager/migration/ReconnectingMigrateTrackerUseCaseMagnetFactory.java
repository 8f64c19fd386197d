/*
 * Magnet factory that builds ReconnectingMigrateTrackerUseCase from the tracker manager and the
 * migration manager, both requested by interface. It declares no getType.
 */
package de.torvonia.ma.abp.tracker.manager.migration;

import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ReconnectingMigrateTrackerUseCaseMagnetFactory
        extends InstanceFactory
{
  public ReconnectingMigrateTrackerUseCaseMagnetFactory() {
  }

  public Object create(Scope scope) {
    FitnessTrackerManager c0 =
            ((MagnetScope)scope).getSingle(FitnessTrackerManager.class, "");
    TrackerMigrationManager c1
            = ((MagnetScope)
            scope).getSingle(TrackerMigrationManager.class, "");

    return new ReconnectingMigrateTrackerUseCase(c0, c1);
  }
}
