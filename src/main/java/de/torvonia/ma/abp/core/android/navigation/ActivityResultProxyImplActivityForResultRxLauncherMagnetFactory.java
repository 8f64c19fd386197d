package de.torvonia.ma.abp.core.android.navigation;

import android.util.SparseArray;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * One proxy both starts activities for a result and receives the results the host gets.
 */
public final class ActivityResultProxyImplActivityForResultRxLauncherMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ActivityForResultRxLauncher.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ActivityResultProxyImpl(
        magnetScope.getSingle(SparseArray.class, "REQUEST_CODE_SUBJECTS"),
        magnetScope.getSingle(ABPNavigatorBackstack.class, "")
    );
  }

  public static Class[] SIBLING_TYPES = {
    ActivityResultConsumer.class,
    ActivityResultProxyImplActivityResultConsumerMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return ActivityResultProxyImplActivityForResultRxLauncherMagnetFactory.SIBLING_TYPES;
  }
}
