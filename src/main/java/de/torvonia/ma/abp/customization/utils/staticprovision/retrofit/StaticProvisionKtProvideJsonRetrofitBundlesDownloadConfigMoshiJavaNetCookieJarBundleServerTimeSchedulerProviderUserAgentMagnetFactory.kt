/*
 * Creates the JSON Retrofit for bundle downloads. It takes the download config, Moshi, cookie jar,
 * server time and scheduler provider from the scope and passes them to
 * NetworkingFactory.createRetrofit with a Moshi converter. The user agent is the String stored
 * under the USER_AGENT_HEADER classifier, not an unqualified String.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.retrofit

import com.squareup.moshi.Moshi

import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.common.bundle.network.NetworkingFactory
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.customization.ABPBundleServerTime

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

import okhttp3.JavaNetCookieJar

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class StaticProvisionKtProvideJsonRetrofitBundlesDownloadConfigMoshiJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory
    : InstanceFactory<Retrofit>() {
  companion object {
    @JvmStatic
    fun getType(): Class<Retrofit> = Retrofit::class.java
  }

  override fun create(scope: Scope): Retrofit {
    scope as MagnetScope
    val bundlesDownloadConfig: BundlesDownloadConfig = scope.getSingle(BundlesDownloadConfig::class.java,
        "")
    val moshi: Moshi = scope.getSingle(Moshi::class.java, "")
    val javaNetCookieJar: JavaNetCookieJar = scope.getSingle(JavaNetCookieJar::class.java, "")
    val bundleServerTime: ABPBundleServerTime = scope.getSingle(ABPBundleServerTime::class.java,
        "")
    val schedulerProvider: SchedulerProvider = scope.getSingle(SchedulerProvider::class.java,
        "")
    val userAgent: String = scope.getSingle(String::class.java, "USER_AGENT_HEADER")
    // The provider must be a DefaultSchedulerProvider, or the cast throws ClassCastException; its
    // io() scheduler is passed on for the client's work.
    return NetworkingFactory.createRetrofit(bundlesDownloadConfig,
        MoshiConverterFactory.create(moshi),
        javaNetCookieJar,
        bundleServerTime,
        userAgent,
        (schedulerProvider as DefaultSchedulerProvider).io())
  }
}
