/*
 * Magnet factory that builds GarlerexFitnessTracker. Its parts are a connector, an error handler,
 * a validator, and the Samsung Health and Google Fit trackers. The connector is requested through
 * its interface.
 */
package de.torvonia.ma.abp.tracker.garlerex;

import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker;
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker;
import de.torvonia.ma.abp.tracker.garlerex.validation.GarlerexValidator;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;
import magnet.internal.SingleLazy;

public final class GarlerexFitnessTrackerMagnetFactory
        extends InstanceFactory
{
  public GarlerexFitnessTrackerMagnetFactory() {
  }

  public static Class getType() {
    return GarlerexFitnessTracker.class;
  }

  /**
   * Four dependencies are resolved right away and the validator is deferred. The results are
   * passed to the constructor in that positional order.
   */
  public Object create(Scope scope) {
    // The connector is requested by its interface, so it comes from
    // GarlerexCoreConnectorImplMagnetFactory.
    GarlerexCoreConnector c0
            = ((MagnetScope)
            scope).getSingle(GarlerexCoreConnector.class, "");
    GarlerexErrorHandler c1 = ((MagnetScope)
            scope).getSingle(GarlerexErrorHandler.class, "");
    // The validator is wrapped in a lazy handle, so building the tracker does not build
    // GarlerexValidator.
    SingleLazy c2 = new SingleLazy((MagnetScope)scope, GarlerexValidator.class, "");
    ShealthFitnessTracker c3 = ((MagnetScope)
            scope).getSingle(ShealthFitnessTracker.class, "");
    GarlerexGoogleFitFitnessTracker c4 = ((MagnetScope)
            scope).getSingle(GarlerexGoogleFitFitnessTracker.class, "");

    return new GarlerexFitnessTracker(c0, c1, c2, c3, c4);
  }

}
