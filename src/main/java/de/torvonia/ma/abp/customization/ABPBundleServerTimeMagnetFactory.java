package de.torvonia.ma.abp.customization;

import de.torvonia.ma.abp.core.android.utils.SetServerTimeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ABPBundleServerTimeMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ABPBundleServerTime.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ABPBundleServerTime(
        magnetScope.getSingle(SetServerTimeUseCase.class, "SERVER_TIME_PROVIDER")
    );
  }
}
