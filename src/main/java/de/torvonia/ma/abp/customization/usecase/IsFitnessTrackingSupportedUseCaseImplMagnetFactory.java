package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class IsFitnessTrackingSupportedUseCaseImplMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return IsFitnessTrackingSupportedUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new IsFitnessTrackingSupportedUseCaseImpl(
        magnetScope.getSingle(Customization.class, "")
    );
  }
}
