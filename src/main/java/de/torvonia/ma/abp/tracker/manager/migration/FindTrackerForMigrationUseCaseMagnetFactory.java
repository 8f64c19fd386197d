/*
 * Magnet factory that builds FindTrackerForMigrationUseCase. It gets the migration manager by its
 * interface, which GarlerexMigrationManagerMagnetFactory registers.
 */
package de.torvonia.ma.abp.tracker.manager.migration;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FindTrackerForMigrationUseCaseMagnetFactory
        extends InstanceFactory
{
  public FindTrackerForMigrationUseCaseMagnetFactory() {
  }

  public static Class getType() {
    return FindTrackerForMigrationUseCase.class;
  }

  public Object create(Scope scope) {
    TrackerMigrationManager c0 =
            ((MagnetScope)scope).getSingle(TrackerMigrationManager.class, "");

    return new FindTrackerForMigrationUseCase(c0);
  }
}
