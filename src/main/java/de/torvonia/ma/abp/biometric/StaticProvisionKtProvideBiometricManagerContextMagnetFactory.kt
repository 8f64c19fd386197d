/*
 * Magnet factory that builds a BiometricManager from the scope's single Context, registered under
 * the empty name; getType reports BiometricManager as the provided type.
 */
package de.torvonia.ma.abp.biometric

import android.content.Context

import androidx.biometric.BiometricManager

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideBiometricManagerContextMagnetFactory : InstanceFactory<BiometricManager>() {
  override fun create(scope: Scope): BiometricManager {
    // The cast throws if the scope is not a MagnetScope.
    val context = (scope as MagnetScope).getSingle(Context::class.java, "")
    val manager = BiometricManager.from(context)
    return manager
  }

  companion object {
    @JvmStatic
    fun getType(): Class<*> = BiometricManager::class.java
  }
}
