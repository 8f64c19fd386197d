/*
 * Magnet factory that builds a new ServerTimeProvider; it declares no getType and is named as the
 * TimeProvider factory in its siblings' lists.
 */
package de.torvonia.ma.abp.core.android.utils;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ServerTimeProviderTimeProviderMagnetFactory extends InstanceFactory {
  @Override public Object create(Scope scope) {
    final ServerTimeProvider result = new ServerTimeProvider();
    return result;
  }

  /**
   * Holds type-then-factory pairs for ParcelableTimeProvider and SetServerTimeUseCase, the other
   * two types that one ServerTimeProvider instance can be shared under.
   */
  public static Class[] SIBLING_TYPES = {
    ParcelableTimeProvider.class,
    ServerTimeProviderParcelableTimeProviderMagnetFactory.class,
    SetServerTimeUseCase.class,
    ServerTimeProviderSetServerTimeUseCaseMagnetFactory.class
  };

  @Override public Class[] getSiblingTypes() {
    return ServerTimeProviderTimeProviderMagnetFactory.SIBLING_TYPES;
  }
}
