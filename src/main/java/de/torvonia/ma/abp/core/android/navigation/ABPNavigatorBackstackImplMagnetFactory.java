package de.torvonia.ma.abp.core.android.navigation;

import com.zhuinden.simplestack.Backstack;

import de.torvonia.ma.abp.core.android.navigation.interceptor.NavigationInterceptor;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ABPNavigatorBackstackImplMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ABPNavigatorBackstack.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ABPNavigatorBackstackImpl(
        magnetScope.getSingle(Backstack.class, "MAIN_HOST_BACKSTACK_CLASSIFIER"),
        magnetScope.getManyObjects(NavigationInterceptor.class, ""),
        magnetScope.getSingle(SchedulerProvider.class, ""),
        magnetScope.getSingle(ExecutionUtilsImpl.class, "")
    );
  }
}
