/*
 * create builds a new ServiceTerminationRouteResolver and reads nothing from the scope.
 */
package de.torvonia.ma.abp.servicetermination.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ServiceTerminationRouteResolverMagnetFactory extends InstanceFactory {
  public ServiceTerminationRouteResolverMagnetFactory() {
  }

  public Object create(Scope scope) {
    return new ServiceTerminationRouteResolver();
  }
}
