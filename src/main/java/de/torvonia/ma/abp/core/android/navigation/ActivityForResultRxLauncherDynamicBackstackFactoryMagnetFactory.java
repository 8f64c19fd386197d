package de.torvonia.ma.abp.core.android.navigation;

import android.util.SparseArray;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ActivityForResultRxLauncherDynamicBackstackFactoryMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ActivityForResultRxLauncherFactory.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ActivityForResultRxLauncherDynamicBackstackFactory(
        magnetScope.getSingle(SparseArray.class, "REQUEST_CODE_SUBJECTS"),
        magnetScope.getSingle(ABPNavigatorBackstackHolder.class, "ABP_NAVIGATOR_BACKSTACK_HOLDER")
    );
  }
}
