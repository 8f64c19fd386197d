package de.torvonia.ma.abp.tracker.garlerex.validation;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GarlerexMapperMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return GarlerexMapper.class;
  }

  @Override
  public Object create(Scope scope) {
    return new GarlerexMapper();
  }
}
