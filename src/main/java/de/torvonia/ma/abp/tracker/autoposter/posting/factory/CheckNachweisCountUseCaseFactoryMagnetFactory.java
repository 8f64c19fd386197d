/*
 * Builds a CheckNachweisCountUseCaseFactory for a Magnet scope; it needs no arguments, so create
 * never uses the scope.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting.factory;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class CheckNachweisCountUseCaseFactoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CheckNachweisCountUseCaseFactory.class;
  }

  @Override
  public Object create(Scope scope) {
    return new CheckNachweisCountUseCaseFactory();
  }
}
