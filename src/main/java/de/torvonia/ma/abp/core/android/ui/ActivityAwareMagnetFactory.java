/*
 * Creates a fresh ActivityAware under its own class and reads nothing from the scope. getLimit
 * reports "activity" as the Magnet scope limit for the instance.
 */
package de.torvonia.ma.abp.core.android.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityAwareMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ActivityAware.class;
  }

  @Override
  public Object create(Scope scope) {
    return new ActivityAware();
  }

  @Override
  public String getLimit() {
    return "activity";
  }
}
