/*
 * Creates a new PlanSignUpRouteResolver on each create call and takes nothing from the scope.
 */
package de.torvonia.ma.abp.plansignup;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PlanSignUpRouteResolverMagnetFactory extends InstanceFactory {
  public PlanSignUpRouteResolverMagnetFactory() {
  }

  public Object create(Scope instantiationScope) {
    return new PlanSignUpRouteResolver();
  }
}
