/*
 * Wraps a JSON Retrofit bundle endpoint: Moshi parses response bodies into ConfigJson subtypes,
 * and mapErrors rewrites HTTP failures on Rx Single streams so callers see 401 and 404 as one
 * unauthorized case.
 */
package de.torvonia.common.bundle.download

import com.squareup.moshi.Moshi

import de.torvonia.common.bundle.model.ConfigJson

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Retrofit

class BundleRepository(jsonRetrofit: Retrofit, val moshi: Moshi, val bundlesDownloadConfig: BundlesDownloadConfig) : BundleRepositoryInterface {

    var bundleEndpoint: BundleEndpoint = jsonRetrofit.create(BundleEndpoint::class.java)

    fun <T : ConfigJson> parseConfigJson(body: ResponseBody, clazz: Class<T>): T {
        // The whole body is read as a string; JSON null makes Moshi return null, which
        // requireNotNull turns into IllegalArgumentException.
        return requireNotNull(moshi.adapter(clazz).fromJson(body.string()))
    }

    class UnauthorizedException : RuntimeException()

    fun mapErrors(single: Single<ResponseBody>): Single<ResponseBody> {
        return single.onErrorResumeNext { throwable ->
            if (throwable is HttpException && (throwable.code() == 404 || throwable.code() == 401)) {
                Single.error(UnauthorizedException())
            } else {
                Single.error(throwable)
            }
        }
    }

}
