package de.torvonia.ma.abp.tracker.garlerex;

/**
 * GarlerexCoreConnectorImplMagnetFactory binds this type. GarlerexFitnessTracker looks up this
 * interface, not the implementation.
 */
public interface GarlerexCoreConnector {
  io.reactivex.Single<com.garlerex.connector.sdk.CoreConnector> getGarlerexConnector();
}
