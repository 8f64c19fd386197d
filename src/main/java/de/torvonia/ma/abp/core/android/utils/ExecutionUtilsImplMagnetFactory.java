/*
 * Magnet factory for ExecutionUtilsImpl, registered under the concrete class rather than an
 * interface; each instance gets the SchedulerProvider from the scope.
 */
package de.torvonia.ma.abp.core.android.utils;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ExecutionUtilsImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ExecutionUtilsImpl.class;
  }

  @Override public Object create(Scope scope) {
    final ExecutionUtilsImpl result = new ExecutionUtilsImpl(((MagnetScope) scope).getSingle(SchedulerProvider.class, ""));
    return result;
  }
}
