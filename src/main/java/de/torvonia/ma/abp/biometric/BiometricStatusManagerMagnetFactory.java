/*
 * Builds BiometricStatusManager from five scope lookups: the Android Context, Customization,
 * BiometricPreferences, AndroidKeyStore and the AndroidX BiometricManager. The requirements, reset
 * and authentication use case factories in this package each in turn request the resulting
 * BiometricStatusManager.
 */
package de.torvonia.ma.abp.biometric;

import android.content.Context;

import androidx.biometric.BiometricManager;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.encryption.AndroidKeyStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BiometricStatusManagerMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return BiometricStatusManager.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;

    return new BiometricStatusManager(
        magnetScope.getSingle(Context.class, ""),
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(BiometricPreferences.class, ""),
        magnetScope.getSingle(AndroidKeyStore.class, ""),
        magnetScope.getSingle(BiometricManager.class, "")
    );
  }
}
