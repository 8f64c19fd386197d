package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.common.bundle.BundleService;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetCustomizationFileUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return GetCustomizationFileUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new GetCustomizationFileUseCase(
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(BundleService.class, "")
    );
  }
}
