/*
 * Creates a new NewsRouteResolver with no arguments on each call, and the scope goes unused.
 */
package de.torvonia.ma.abp.news.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class NewsRouteResolverMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return new NewsRouteResolver();
  }
}
