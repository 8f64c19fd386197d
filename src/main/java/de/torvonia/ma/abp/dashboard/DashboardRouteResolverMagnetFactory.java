/*
 * Returns a new DashboardRouteResolver with no dependencies and never reads the scope it receives.
 */
package de.torvonia.ma.abp.dashboard;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class DashboardRouteResolverMagnetFactory
    extends InstanceFactory {
  @Override
  public Object create(Scope scope_param) {
    return new DashboardRouteResolver();
  }
}
