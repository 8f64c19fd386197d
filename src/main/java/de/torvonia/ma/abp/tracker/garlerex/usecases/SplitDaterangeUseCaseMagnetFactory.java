package de.torvonia.ma.abp.tracker.garlerex.usecases;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class SplitDaterangeUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return SplitDaterangeUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    return new SplitDaterangeUseCase();
  }
}
