/*
 * Magnet factory for StopWatch; each create call builds one around the TimeProvider found in the
 * scope.
 */
package de.torvonia.ma.abp.core.android.utils;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class StopWatchMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return StopWatch.class;
  }

  @Override public Object create(Scope scope) {
    final StopWatch result = new StopWatch(((MagnetScope) scope).getSingle(TimeProvider.class, ""));
    return result;
  }

  /**
   * UNSCOPED means the instance is kept in no scope, so every request gets a fresh StopWatch.
   */
  @Override public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }
}
