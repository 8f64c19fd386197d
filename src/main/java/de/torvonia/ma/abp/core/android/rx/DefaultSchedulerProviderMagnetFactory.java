/*
 * Creates a new DefaultSchedulerProvider on each call and exposes it under the SchedulerProvider
 * type, without reading anything from the scope.
 */
package de.torvonia.ma.abp.core.android.rx;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class DefaultSchedulerProviderMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return SchedulerProvider.class;
  }

  @Override
  public Object create(Scope scope) {
    return new DefaultSchedulerProvider();
  }
}
