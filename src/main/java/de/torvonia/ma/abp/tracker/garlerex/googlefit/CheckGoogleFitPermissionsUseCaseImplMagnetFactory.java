/*
 * Builds a CheckGoogleFitPermissionsUseCaseImpl for the Magnet scope and hands it the
 * GoogleFitConnection that the scope resolves.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckGoogleFitPermissionsUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CheckGoogleFitPermissionsUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope) {
    // The connection is fetched from the scope on each create call, before the use case is
    // constructed.
    GoogleFitConnection googleFitConnection = ((MagnetScope) scope).getSingle(GoogleFitConnection.class, "");
    return new CheckGoogleFitPermissionsUseCaseImpl(googleFitConnection);
  }
}
