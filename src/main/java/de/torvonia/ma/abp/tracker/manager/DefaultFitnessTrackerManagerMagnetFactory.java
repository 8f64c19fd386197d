/*
 * Magnet factory that builds DefaultFitnessTrackerManager and registers it under the
 * FitnessTrackerManager interface. It pulls preferences, the news use case, the migration manager
 * and the network manager from the scope, and gets the Garlerex tracker through a lazy handle.
 */
package de.torvonia.ma.abp.tracker.manager;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.tracker.manager.migration.TrackerMigrationManager;
import de.torvonia.ma.abp.tracker.manager.usecase.CreateFitnessActivationNewsUseCase;
import de.torvonia.ma.abp.tracker.garlerex.GarlerexFitnessTracker;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;
import magnet.internal.SingleLazy;

public final class DefaultFitnessTrackerManagerMagnetFactory
        extends InstanceFactory
{
  public DefaultFitnessTrackerManagerMagnetFactory() {
  }

  public static Class getType() {
    return FitnessTrackerManager.class;
  }

  public Object create(Scope scope) {
    // Preferences are requested by the concrete FitnessTrackerPreferencesImpl class, which is the
    // type FitnessTrackerPreferencesImplMagnetFactory registers. Asking for some other type here
    // would not resolve to that factory.
    FitnessTrackerPreferencesImpl c0 = ((MagnetScope)
            scope).getSingle(FitnessTrackerPreferencesImpl.class, "");
    // GarlerexFitnessTracker is handed over as a lazy handle rather than looked up here. Building
    // the manager therefore does not build the tracker or its connector chain.
    SingleLazy c1 = new SingleLazy((MagnetScope)scope, GarlerexFitnessTracker.class, "");
    CreateFitnessActivationNewsUseCase c2 =
            ((MagnetScope)scope).getSingle(CreateFitnessActivationNewsUseCase.class, "");
    TrackerMigrationManager c3 = ((MagnetScope)scope).getSingle(TrackerMigrationManager.class, "");
    NetworkManager c4 = ((MagnetScope)scope).getSingle(NetworkManager.class, "");
    // Argument order must match the DefaultFitnessTrackerManager constructor, with the lazy
    // tracker handle second.
    return new DefaultFitnessTrackerManager(c0, c1, c2, c3, c4);
  }
}
