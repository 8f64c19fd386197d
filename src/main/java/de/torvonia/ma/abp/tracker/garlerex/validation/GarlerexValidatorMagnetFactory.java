package de.torvonia.ma.abp.tracker.garlerex.validation;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.tracker.common.validation.FitnessValidator;
import de.torvonia.ma.abp.tracker.garlerex.usecases.FetchGarlerexDataUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexValidatorMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return GarlerexValidator.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new GarlerexValidator(
        magnetScope.getSingle(FetchGarlerexDataUseCase.class, ""),
        magnetScope.getSingle(FitnessValidator.class, ""),
        magnetScope.getSingle(GarlerexMapper.class, ""),
        magnetScope.getSingle(Customization.class, "")
    );
  }
}
