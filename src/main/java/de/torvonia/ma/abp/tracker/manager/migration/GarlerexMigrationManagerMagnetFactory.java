/*
 * Magnet factory that builds GarlerexMigrationManager from the concrete preferences class and
 * registers it under the TrackerMigrationManager interface. The tracker manager and the
 * connection-lost handler also depend on those preferences.
 */
package de.torvonia.ma.abp.tracker.manager.migration;

import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexMigrationManagerMagnetFactory
        extends InstanceFactory
{
  public GarlerexMigrationManagerMagnetFactory() {
  }

  public static Class getType() {
    return TrackerMigrationManager.class;
  }

  public Object create(Scope scope) {
    FitnessTrackerPreferencesImpl c0
            = ((MagnetScope)
            scope).getSingle(FitnessTrackerPreferencesImpl.class, "");

    return new GarlerexMigrationManager(c0);
  }
}
