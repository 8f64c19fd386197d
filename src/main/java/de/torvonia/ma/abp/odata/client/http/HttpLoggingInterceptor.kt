/*
 * In debug builds, logs the method, URL and request headers before a request is sent. After the
 * reply, it logs the status code with the same request data. Other builds pass the request
 * straight through.
 */
package de.torvonia.ma.abp.odata.client.http

import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.Result

import timber.log.Timber

open class HttpLoggingInterceptor(
    private val environment: Environment
) : RequestInterceptor {
    override val placement = RequestInterceptor.Placement.Innermost

    override fun intercept(chain: ChainImpl): Result {
        val request = chain.request

        return if (environment.buildConstants.debug.not()) {
            chain.proceed(request)
        } else {
            request as BaseRequest
            Timber.tag("HttpLog").d(">>> %s %s\n%s", request.okHttpRequest.method, request.url, request.okHttpRequest.headers.toString())
            val result = chain.proceed(request)
            // A null response logs its code as the text "null".
            Timber.tag("HttpLog").d("<<< %s %s\n%s", (result.response as BaseResponse?)?.code().toString(), request.url, request.okHttpRequest.headers.toString())
            result
        }
    }
}
