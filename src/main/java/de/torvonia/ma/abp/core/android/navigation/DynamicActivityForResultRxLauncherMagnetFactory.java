package de.torvonia.ma.abp.core.android.navigation;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DynamicActivityForResultRxLauncherMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ActivityForResultRxLauncher.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new DynamicActivityForResultRxLauncher(
        magnetScope.getSingle(ActivityForResultRxLauncherFactory.class, "")
    );
  }
}
