/*
 * Assembles the SmpAuthRepository from a Retrofit, a CookieManager and the download config, all
 * taken from the scope. The Retrofit is looked up with the XML_RETROFIT classifier, so it resolves
 * to the instance stored under that name and not to an unqualified Retrofit.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.retrofit

import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.common.bundle.download.SmpAuthRepository

import java.net.CookieManager

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

import retrofit2.Retrofit

class StaticProvisionKtProvideSmpAuthRepositoryXmlRetrofitCookieManagerBundlesDownloadConfigMagnetFactory
    : InstanceFactory<SmpAuthRepository>() {
  companion object {
    @JvmStatic
    fun getType(): Class<SmpAuthRepository> = SmpAuthRepository::class.java
  }

  override fun create(scope: Scope): SmpAuthRepository {
    scope as MagnetScope
    val xmlRetrofit: Retrofit = scope.getSingle(Retrofit::class.java, "XML_RETROFIT")
    val cookieManager: CookieManager = scope.getSingle(CookieManager::class.java, "")
    val bundlesDownloadConfig: BundlesDownloadConfig = scope.getSingle(BundlesDownloadConfig::class.java,
        "")
    return SmpAuthRepository(xmlRetrofit,
        cookieManager,
        bundlesDownloadConfig)
  }
}
