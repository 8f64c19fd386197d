/*
 * Builds an AppStartRouteResolver for Magnet and passes it the Context resolved from the scope as
 * its only dependency.
 */
package de.torvonia.ma.abp.app.start.ui;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.AppStartRouteResolver}.
 *
 */
public final class AppStartRouteResolverMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    // Fails with ClassCastException if the scope is not a MagnetScope.
    MagnetScope magnetScope = (MagnetScope) scope;
    Context context = magnetScope.getSingle(Context.class, "");
    return new AppStartRouteResolver(context);
  }
}
