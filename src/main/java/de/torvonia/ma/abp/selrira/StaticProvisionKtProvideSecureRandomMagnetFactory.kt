/*
 * Builds a fresh SecureRandom on every create call and wraps it as a kotlin.random.Random; getType
 * reports Random as the provided type.
 */
package de.torvonia.ma.abp.selrira

import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideSecureRandomMagnetFactory : InstanceFactory<Random>() {
  override fun create(scope: Scope): Random = SecureRandom().let { secureRandom ->
      secureRandom.asKotlinRandom()
  }
  companion object {
    @JvmStatic
    fun getType(): Class<*> = Random::class.java
  }
}
