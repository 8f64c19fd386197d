package de.torvonia.ma.abp.core.android;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityHolderImplActivityHolderMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ActivityHolder.class;
  }

  @Override
  public Object create(Scope scope) {
    return new ActivityHolderImpl();
  }

  /**
   * One ActivityHolderImpl serves both types.
   */
  public static Class[] SIBLING_TYPES = {
    MutableActivityHolder.class,
    ActivityHolderImplMutableActivityHolderMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return ActivityHolderImplActivityHolderMagnetFactory.SIBLING_TYPES;
  }
}
