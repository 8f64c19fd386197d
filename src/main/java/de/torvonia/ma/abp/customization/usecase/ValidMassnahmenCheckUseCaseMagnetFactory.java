package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ValidMassnahmenCheckUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ValidMassnahmenCheckUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ValidMassnahmenCheckUseCase(
        magnetScope.getSingle(CheckMeasureLimitUseCase.class, ""),
        magnetScope.getSingle(TimeProvider.class, "")
    );
  }
}
