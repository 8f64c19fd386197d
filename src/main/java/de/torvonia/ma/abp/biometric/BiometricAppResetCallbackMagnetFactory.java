/*
 * Builds a BiometricAppResetCallback on each create call from the scope's BiometricPreferences and
 * AndroidKeyStore, passed in that constructor order.
 */
package de.torvonia.ma.abp.biometric;

import de.torvonia.ma.abp.encryption.AndroidKeyStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BiometricAppResetCallbackMagnetFactory extends InstanceFactory {

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;

    return new BiometricAppResetCallback(
        magnetScope.getSingle(BiometricPreferences.class, ""),
        magnetScope.getSingle(AndroidKeyStore.class, "")
    );
  }
}
