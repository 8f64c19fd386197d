/*
 * Magnet factory that builds a FingerprintManagerCompat from the scope's single Context, looked up
 * under the empty name; getType reports FingerprintManagerCompat as the provided type.
 */
package de.torvonia.ma.abp.biometric

import android.content.Context

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideFingerprintManagerCompatContextMagnetFactory : InstanceFactory<FingerprintManagerCompat>() {
  override fun create(scope: Scope): FingerprintManagerCompat {
    // The cast throws if the scope is not a MagnetScope.
    val context = (scope as MagnetScope).getSingle(Context::class.java, "")
    val compat = FingerprintManagerCompat.from(context)
    return compat
  }

  companion object {
    @JvmStatic
    fun getType(): Class<*> = FingerprintManagerCompat::class.java
  }
}
