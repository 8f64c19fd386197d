/*
 * Creates a StringConverterFactory with no arguments; it takes nothing from the scope.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StringConverterFactoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return StringConverterFactory.class;
  }

  @Override
  public Object create(Scope scope) {
    return new StringConverterFactory();
  }
}
