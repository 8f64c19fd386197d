/*
 * Returns a new AndroidX CancellationSignal on each create call. A signal stays cancelled once
 * cancel has been called, so every operation needs its own instance.
 */
package de.torvonia.ma.abp.biometric;

import androidx.core.os.CancellationSignal;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideCancellationSignalMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CancellationSignal.class;
  }

  @Override
  public Object create(Scope scope) {
    return new CancellationSignal();
  }
}
