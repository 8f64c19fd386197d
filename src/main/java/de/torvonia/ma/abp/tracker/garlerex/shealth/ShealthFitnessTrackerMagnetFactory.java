/*
 * Builds a ShealthFitnessTracker from the scope's ShealthConnection and SchedulerProvider, both
 * fetched at once.
 */
package de.torvonia.ma.abp.tracker.garlerex.shealth;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ShealthFitnessTrackerMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ShealthFitnessTracker.class;
  }

  @Override
  public Object create(Scope scope) {
    // The connection is fetched eagerly, unlike the SingleLazy that the Google Fit tracker
    // receives.
    ShealthConnection shealthConnection = ((MagnetScope) scope).getSingle(ShealthConnection.class, "");
    SchedulerProvider schedulerProvider = ((MagnetScope) scope).getSingle(SchedulerProvider.class, "");
    return new ShealthFitnessTracker(shealthConnection, schedulerProvider);
  }
}
