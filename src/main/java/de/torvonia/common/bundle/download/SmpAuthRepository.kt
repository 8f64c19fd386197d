package de.torvonia.common.bundle.download

import io.reactivex.Completable

import java.net.CookieManager

import retrofit2.Retrofit

class SmpAuthRepository(val xmlRetrofit: Retrofit, cookieManager: CookieManager, val bundlesDownloadConfig: BundlesDownloadConfig) {

    var authEndpoint: SmpAuthEndpoint = xmlRetrofit.create(SmpAuthEndpoint::class.java)

    /**
     * The pending login shared between callers; null when no login is running.
     */
    var loginRequestExecution: Completable? = null

}
