package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.customization.model.AppVersionExtractor;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckMinAppVersionUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CheckMinAppVersionUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new CheckMinAppVersionUseCase(
        magnetScope.getSingle(AppVersionExtractor.class, ""),
        magnetScope.getSingle(Customization.class, "")
    );
  }
}
