/*
 * Magnet factory for CheckPermissionUseCase; each create call builds one from the Android Context,
 * which must be bound in the scope by type with an empty classifier string.
 */
package de.torvonia.ma.abp.core.android.utils;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckPermissionUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CheckPermissionUseCase.class;
  }

  @Override public Object create(Scope scope) {
    final CheckPermissionUseCase result = new CheckPermissionUseCase(((MagnetScope) scope).getSingle(Context.class, ""));
    return result;
  }
}
