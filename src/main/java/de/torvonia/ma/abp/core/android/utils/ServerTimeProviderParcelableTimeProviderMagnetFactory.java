/*
 * Magnet factory that answers ParcelableTimeProvider requests with a new ServerTimeProvider and
 * needs nothing from the scope.
 */
package de.torvonia.ma.abp.core.android.utils;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ServerTimeProviderParcelableTimeProviderMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ParcelableTimeProvider.class;
  }

  @Override public Object create(Scope scope) {
    final ServerTimeProvider result = new ServerTimeProvider();
    return result;
  }

  /**
   * Lists each other type that ServerTimeProvider serves, each followed by its factory class, so
   * the scope can register one created instance under TimeProvider and SetServerTimeUseCase as
   * well.
   */
  public static Class[] SIBLING_TYPES = {
    TimeProvider.class,
    ServerTimeProviderTimeProviderMagnetFactory.class,
    SetServerTimeUseCase.class,
    ServerTimeProviderSetServerTimeUseCaseMagnetFactory.class
  };

  @Override public Class[] getSiblingTypes() {
    return ServerTimeProviderParcelableTimeProviderMagnetFactory.SIBLING_TYPES;
  }
}
