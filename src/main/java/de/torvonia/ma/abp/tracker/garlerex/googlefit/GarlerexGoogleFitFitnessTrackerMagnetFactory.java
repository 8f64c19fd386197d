/*
 * Builds a GarlerexGoogleFitFitnessTracker from a lazily resolved GoogleFitConnection and the
 * SchedulerProvider that the scope supplies.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;
import magnet.internal.SingleLazy;

public final class GarlerexGoogleFitFitnessTrackerMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GarlerexGoogleFitFitnessTracker.class;
  }

  @Override
  public Object create(Scope scope) {
    // The connection is not fetched here. SingleLazy keeps the scope and the type, so the lookup
    // waits until the tracker reads the value.
    SingleLazy googleFitConnection = new SingleLazy<>(scope, GoogleFitConnection.class, "");
    // The scheduler provider, unlike the connection, is resolved at once while the tracker is
    // built.
    SchedulerProvider schedulerProvider = ((MagnetScope) scope).getSingle(SchedulerProvider.class, "");
    return new GarlerexGoogleFitFitnessTracker(googleFitConnection, schedulerProvider);
  }
}
