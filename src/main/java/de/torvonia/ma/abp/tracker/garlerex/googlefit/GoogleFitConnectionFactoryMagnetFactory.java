/*
 * Creates a GoogleFitConnectionFactory with no arguments, so this factory takes nothing from the
 * scope it receives.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GoogleFitConnectionFactoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GoogleFitConnectionFactory.class;
  }

  @Override
  public Object create(Scope scope) {
    return new GoogleFitConnectionFactory();
  }
}
