/*
 * Magnet factory that answers requests for the TimeProvider interface with a new
 * DeviceTimeProvider and needs nothing from the scope.
 */
package de.torvonia.ma.abp.core.android.utils;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class DeviceTimeProviderMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return TimeProvider.class;
  }

  @Override public Object create(Scope scope) {
    final DeviceTimeProvider result = new DeviceTimeProvider();
    return result;
  }
}
