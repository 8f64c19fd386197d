package de.torvonia.common.bundle.download

import io.reactivex.Completable

import java.net.CookieManager

import retrofit2.Retrofit

class SmpAuthRepository(val xmlRetrofit: Retrofit, cookieManager: CookieManager, val bundlesDownloadConfig: BundlesDownloadConfig) {

    var authEndpoint: SmpAuthEndpoint = xmlRetrofit.create(SmpAuthEndpoint::class.java)

    /**
     * Must be assigned before it is first read, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var loginRequestExecution: Completable

}
