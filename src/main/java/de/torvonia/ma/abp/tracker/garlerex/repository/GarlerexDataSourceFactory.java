/*
 * A final class with only an empty no-argument constructor and no state.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository;

public final class GarlerexDataSourceFactory  {

  public GarlerexDataSourceFactory() {

  }
}
