package de.torvonia.ma.abp.tracker.garlerex.usecases;

import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexCoreConnectionUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return GarlerexCoreConnectionUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new GarlerexCoreConnectionUseCase(
        magnetScope.getSingle(GarlerexCoreConnector.class, "")
    );
  }
}
