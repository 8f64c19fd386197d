/*
 * Builds ResetBiometricUseCaseImpl around the scope's BiometricStatusManager. Unlike the other use
 * case factories here, getType names the Impl class itself rather than an interface.
 */
package de.torvonia.ma.abp.biometric;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ResetBiometricUseCaseImplMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ResetBiometricUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope) {
    return new ResetBiometricUseCaseImpl(
        ((MagnetScope) scope).getSingle(BiometricStatusManager.class, "")
    );
  }
}
