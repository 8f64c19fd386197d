package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.common.bundle.BundleService;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class UpdateBundlesUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return UpdateBundlesUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new UpdateBundlesUseCase(
        magnetScope.getSingle(BundleService.class, ""),
        magnetScope.getSingle(NetworkManager.class, ""),
        magnetScope.getSingle(Customization.class, "")
    );
  }
}
