/*
 * Supplies a Moshi built with default settings and no added adapters, a new instance on each
 * create call.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.okhttp

import com.squareup.moshi.Moshi

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideMoshiMagnetFactory : InstanceFactory<Moshi>() {
  companion object {
    @JvmStatic
    fun getType(): Class<Moshi> = Moshi::class.java
  }

  override fun create(scope: Scope): Moshi = Moshi.Builder().build()
}
