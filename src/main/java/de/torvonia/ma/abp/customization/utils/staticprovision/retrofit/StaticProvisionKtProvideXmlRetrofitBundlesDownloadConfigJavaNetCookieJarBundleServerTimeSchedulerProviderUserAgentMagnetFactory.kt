/*
 * Creates the XML Retrofit for bundle downloads with the same NetworkingFactory.createRetrofit
 * call as the JSON variant. It uses a JAXB converter in place of Moshi, so no Moshi is read from
 * the scope. The config, cookie jar, server time, scheduler provider and the USER_AGENT_HEADER
 * string all come from the scope.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.retrofit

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
import retrofit2.converter.jaxb.JaxbConverterFactory

class StaticProvisionKtProvideXmlRetrofitBundlesDownloadConfigJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory
    : InstanceFactory<Retrofit>() {
  override fun create(scope: Scope): Retrofit {
    scope as MagnetScope
    val bundlesDownloadConfig: BundlesDownloadConfig = scope.getSingle(BundlesDownloadConfig::class.java,
        "")
    val javaNetCookieJar: JavaNetCookieJar = scope.getSingle(JavaNetCookieJar::class.java, "")
    val bundleServerTime: ABPBundleServerTime = scope.getSingle(ABPBundleServerTime::class.java,
        "")
    val schedulerProvider: SchedulerProvider = scope.getSingle(SchedulerProvider::class.java,
        "")
    val userAgent: String = scope.getSingle(String::class.java, "USER_AGENT_HEADER")
    // The scheduler provider must be a DefaultSchedulerProvider, or the cast throws
    // ClassCastException; its io() scheduler is handed over.
    return NetworkingFactory.createRetrofit(bundlesDownloadConfig,
        JaxbConverterFactory.create(),
        javaNetCookieJar,
        bundleServerTime,
        userAgent,
        (schedulerProvider as DefaultSchedulerProvider).io())
  }
}
