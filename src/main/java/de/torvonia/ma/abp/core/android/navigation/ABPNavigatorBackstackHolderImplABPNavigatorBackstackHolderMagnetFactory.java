package de.torvonia.ma.abp.core.android.navigation;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ABPNavigatorBackstackHolderImplABPNavigatorBackstackHolderMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ABPNavigatorBackstackHolder.class;
  }

  @Override
  public Object create(Scope scope) {
    return new ABPNavigatorBackstackHolderImpl();
  }

  /**
   * One ABPNavigatorBackstackHolderImpl serves both types.
   */
  public static Class[] SIBLING_TYPES = {
    MutableABPNavigatorBackstackHolder.class,
    ABPNavigatorBackstackHolderImplMutableABPNavigatorBackstackHolderMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return ABPNavigatorBackstackHolderImplABPNavigatorBackstackHolderMagnetFactory.SIBLING_TYPES;
  }
}
