/*
 * Builds RequestGoogleFitPermissionUseCaseImpl, keyed by its concrete class, around the
 * GoogleFitConnection found in the scope.
 */
package de.torvonia.ma.abp.dashboard;

import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnection;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RequestGoogleFitPermissionUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return RequestGoogleFitPermissionUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope_param) {
    // The connection is the only collaborator, so it is cast and fetched in one expression.
    return new RequestGoogleFitPermissionUseCaseImpl(((MagnetScope) scope_param).getSingle(GoogleFitConnection.class, ""));
  }
}
