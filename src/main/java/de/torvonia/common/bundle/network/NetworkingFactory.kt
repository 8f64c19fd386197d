/*
 * Builds a Retrofit client for the selected bundle endpoint. Its OkHttp client has three header
 * interceptors, the given cookie jar, two-minute timeouts and a hostname check tied to the
 * configured host. By default it also pins certificates through CertificatePinningTrustManager.
 * Calls are adapted to RxJava2 types and subscribed on the given scheduler, which defaults to I/O.
 */
package de.torvonia.common.bundle.network

import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.ma.abp.customization.ABPBundleServerTime
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.net.URL
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import unnamed.HeaderSyncInterceptor

/**
 * Factory for creating retrofit instances.
 */
object NetworkingFactory {

    fun createRetrofit(bundlesDownloadConfig:BundlesDownloadConfig,
                                        converter:Converter.Factory, cookieJar:JavaNetCookieJar, bundleServerTime: ABPBundleServerTime, userAgent: String, ioScheduler: Scheduler = Schedulers.io(), pinning:Boolean=true): Retrofit {
        val builder = Retrofit.Builder()

        // The cast throws ClassCastException for any other config type; the empty file part leaves
        // a base URL of scheme, host and port only.
        val url = URL("https", (bundlesDownloadConfig as ABPBundlesDownloadConfig).selectedEndpoint.hostName, bundlesDownloadConfig.selectedEndpoint.port, "").toString()
        builder.baseUrl(url)

        val okHttpClient = OkHttpClient().newBuilder()

        okHttpClient.addInterceptor(HeaderSyncInterceptor(0, bundlesDownloadConfig))
        okHttpClient.addInterceptor(HeaderSyncInterceptor(1, bundleServerTime))
        okHttpClient.addInterceptor(HeaderSyncInterceptor(2, userAgent))
        okHttpClient.cookieJar(cookieJar)
        okHttpClient.connectTimeout(2, TimeUnit.MINUTES)
        okHttpClient.readTimeout(2, TimeUnit.MINUTES)
        okHttpClient.writeTimeout(2, TimeUnit.MINUTES)

        // Only the exact configured host name passes; any other name, including a subdomain, fails
        // the connection.
        okHttpClient.hostnameVerifier { host, _ -> bundlesDownloadConfig.selectedEndpoint.hostName == host }
        if (pinning) {
            val trustedCertificatesArray = bundlesDownloadConfig.trustedFingerprints

            val sc = SSLContext.getInstance("TLS")
            //Uses CertificatePinningTrustManager as custom TrustManager
            sc.init(null, arrayOf<TrustManager>(CertificatePinningTrustManager(trustedCertificatesArray)), null)
            val sslSocketFactory = sc.socketFactory
            // OkHttp needs the trust manager that backs the socket factory, so a second instance
            // is built here from the same fingerprints.
            okHttpClient.sslSocketFactory(sslSocketFactory, CertificatePinningTrustManager(bundlesDownloadConfig.trustedFingerprints))
        }

        builder.client(okHttpClient.build())
        builder.addConverterFactory(converter)
        // Every call made through this Retrofit subscribes on ioScheduler, so callers need not add
        // subscribeOn.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(ioScheduler))
        return builder.build()
    }
}
