package de.torvonia.ma.abp.core.android.navigation;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ABPNavigatorBackstackHolderImplMutableABPNavigatorBackstackHolderMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return MutableABPNavigatorBackstackHolder.class;
  }

  @Override
  public Object create(Scope scope) {
    return new ABPNavigatorBackstackHolderImpl();
  }

  /**
   * One ABPNavigatorBackstackHolderImpl serves both types.
   */
  public static Class[] SIBLING_TYPES = {
    ABPNavigatorBackstackHolder.class,
    ABPNavigatorBackstackHolderImplABPNavigatorBackstackHolderMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return ABPNavigatorBackstackHolderImplMutableABPNavigatorBackstackHolderMagnetFactory.SIBLING_TYPES;
  }
}
