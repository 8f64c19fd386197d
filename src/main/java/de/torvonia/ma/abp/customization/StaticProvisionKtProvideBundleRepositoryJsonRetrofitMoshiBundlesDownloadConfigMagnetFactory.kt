/*
 * Magnet factory that creates a BundleRepository from the JSON_RETROFIT Retrofit, the unnamed
 * Moshi and the BundlesDownloadConfig in the given scope.
 */
package de.torvonia.ma.abp.customization

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.BundleRepositoryInterface
import de.torvonia.common.bundle.download.BundlesDownloadConfig
import magnet.Scope
import magnet.internal.InstanceFactory
import retrofit2.Retrofit

internal class StaticProvisionKtProvideBundleRepositoryJsonRetrofitMoshiBundlesDownloadConfigMagnetFactory: InstanceFactory<Any>() {
  /**
   * Each call builds a new BundleRepository, and the empty string selects the unnamed binding.
   */
  override fun create(scope: Scope): Any = BundleRepository(scope.getSingle(Retrofit::class.java, "JSON_RETROFIT"), scope.getSingle(Moshi::class.java, ""), scope.getSingle(BundlesDownloadConfig::class.java, ""))

  companion object {
    // Registers the factory under BundleRepositoryInterface rather than under the concrete class.
    @JvmStatic
    fun getType(): Class<*> = BundleRepositoryInterface::class.java
  }
}
