package de.torvonia.ma.abp.fitnessapp;

import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Binds FitnessAppRouteResolver under the ModuleRouteResolver type. Each create call builds a new
 * resolver.
 */
public final class FitnessAppRouteResolverMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ModuleRouteResolver.class;
  }

  @Override
  public Object create(Scope scope) {
    return new FitnessAppRouteResolver();
  }
}
