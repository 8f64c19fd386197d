/*
 * Magnet factory that builds GarlerexCoreConnectorImpl and registers it under the
 * GarlerexCoreConnector interface. Its five dependencies come from the scope with the empty
 * classifier and are passed to the constructor by position.
 */
package de.torvonia.ma.abp.tracker.garlerex;

import android.content.Context;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexCoreConnectorImplMagnetFactory
        extends InstanceFactory
{
  public GarlerexCoreConnectorImplMagnetFactory() {
  }

  /**
   * Returns the interface rather than the implementation class, so lookups of
   * GarlerexCoreConnector are served by this factory.
   */
  public static Class getType() {
    return GarlerexCoreConnector.class;
  }

  /**
   * Five unqualified singles are resolved when create runs. Their order must match the
   * GarlerexCoreConnectorImpl constructor.
   */
  public Object create(Scope scope) {
    // The cast assumes Magnet passes a MagnetScope, and any other Scope implementation fails with
    // ClassCastException.
    Context c0 = ((MagnetScope)scope).getSingle(Context.class, "");
    CredentialsUseCase c1
            = ((MagnetScope)scope).getSingle(CredentialsUseCase.class, "");
    PoliceRepository c2 =
            ((MagnetScope)scope).getSingle(PoliceRepository.class, "");
    Customization c3
            = ((MagnetScope)scope).getSingle(Customization.class, "");
    Environment c4 = ((MagnetScope)scope).getSingle(Environment.class, "");

    return new GarlerexCoreConnectorImpl(c0, c1, c2, c3, c4);
  }
}
