/*
 * Creates a GarlerexRouteResolver with no dependencies and declares no getType method.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GarlerexRouteResolverMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    return new GarlerexRouteResolver();
  }
}
