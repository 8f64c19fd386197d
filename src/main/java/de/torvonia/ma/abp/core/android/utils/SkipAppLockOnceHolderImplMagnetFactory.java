/*
 * Magnet factory for SkipAppLockOnceHolderImpl, registered under the concrete class; it builds a
 * new instance per create call with no dependencies.
 */
package de.torvonia.ma.abp.core.android.utils;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class SkipAppLockOnceHolderImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return SkipAppLockOnceHolderImpl.class;
  }

  @Override public Object create(Scope scope) {
    final SkipAppLockOnceHolderImpl result = new SkipAppLockOnceHolderImpl();
    return result;
  }
}
