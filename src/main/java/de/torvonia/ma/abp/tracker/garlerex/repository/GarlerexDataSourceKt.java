package de.torvonia.ma.abp.tracker.garlerex.repository;

import androidx.annotation.Keep;

public final class GarlerexDataSourceKt {
  @Keep
  public static final GarlerexDataSource provideDataSource() {
    // Calling this always throws, so a GarlerexDataSource instance has to come from another binding.
    throw new IllegalStateException("Make sure to apply a custom factory which never calls 'instantiator'.".toString());
  }
}
