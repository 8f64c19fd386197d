package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckMeasureLimitUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CheckMeasureLimitUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new CheckMeasureLimitUseCase(
        magnetScope.getSingle(TimeProvider.class, ""),
        magnetScope.getSingle(Customization.class, "")
    );
  }
}
