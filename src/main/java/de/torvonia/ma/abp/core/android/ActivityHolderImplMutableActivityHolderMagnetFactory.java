package de.torvonia.ma.abp.core.android;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityHolderImplMutableActivityHolderMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return MutableActivityHolder.class;
  }

  @Override
  public Object create(Scope scope) {
    return new ActivityHolderImpl();
  }

  /**
   * One ActivityHolderImpl serves both types.
   */
  public static Class[] SIBLING_TYPES = {
    ActivityHolder.class,
    ActivityHolderImplActivityHolderMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return ActivityHolderImplMutableActivityHolderMagnetFactory.SIBLING_TYPES;
  }
}
