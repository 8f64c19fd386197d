/*
 * Magnet factory that answers UriInteractor requests with a new UriInteractorImpl built from the
 * scope's Context and TimeProvider.
 */
package de.torvonia.ma.abp.core.android.utils;

import android.content.Context;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class UriInteractorImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return UriInteractor.class;
  }

  @Override public Object create(Scope scope) {
    final UriInteractorImpl result = new UriInteractorImpl(((MagnetScope) scope).getSingle(Context.class, ""), ((MagnetScope) scope).getSingle(TimeProvider.class, ""));
    return result;
  }

  /**
   * Unscoped, so no UriInteractorImpl is kept and each request builds a new one.
   */
  @Override public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }
}
