/*
 * Magnet factory that answers SetServerTimeUseCase requests with a new ServerTimeProvider, so one
 * class both reports the time and accepts the server time.
 */
package de.torvonia.ma.abp.core.android.utils;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ServerTimeProviderSetServerTimeUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return SetServerTimeUseCase.class;
  }

  @Override public Object create(Scope scope) {
    final ServerTimeProvider result = new ServerTimeProvider();
    return result;
  }

  /**
   * Holds the same type-then-factory pairs as the other ServerTimeProvider factories, here for
   * ParcelableTimeProvider and TimeProvider; all three lists must stay in step when a type is
   * added.
   */
  public static Class[] SIBLING_TYPES = {
    ParcelableTimeProvider.class,
    ServerTimeProviderParcelableTimeProviderMagnetFactory.class,
    TimeProvider.class,
    ServerTimeProviderTimeProviderMagnetFactory.class
  };

  @Override public Class[] getSiblingTypes() {
    return ServerTimeProviderSetServerTimeUseCaseMagnetFactory.SIBLING_TYPES;
  }
}
