/*
 * Creates a fresh FragmentAware under its own class and reads nothing from the scope. getLimit
 * reports "fragment" as the Magnet scope limit for the instance.
 */
package de.torvonia.ma.abp.core.android.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FragmentAwareMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return FragmentAware.class;
  }

  @Override
  public Object create(Scope scope) {
    return new FragmentAware();
  }

  @Override
  public String getLimit() {
    return "fragment";
  }
}
