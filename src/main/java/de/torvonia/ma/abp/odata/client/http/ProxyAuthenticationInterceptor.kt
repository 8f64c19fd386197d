/*
 * Runs the rest of the chain, and on a 401 or 403 replaces the status code on the response and
 * result state with the number in the X-SMP-AUTH-HTTP-STATUS header. It then turns off the
 * interceptor callback for that result. The class is open, so subclasses can change this.
 */
package de.torvonia.ma.abp.odata.client.http

import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.Result
import timber.log.Timber

open class ProxyAuthenticationInterceptor : RequestInterceptor {
    override val placement: RequestInterceptor.Placement = RequestInterceptor.Placement.Default

    override fun intercept(chain: ChainImpl): Result {
        var result = chain.proceed(chain.request)
        val response = result.response as BaseResponse?
        if (response?.code() == 401 || response?.code() == 403) {
            try {
                val smpAuthStatus = (response?.okHttpResponse?.header("X-SMP-AUTH-HTTP-STATUS"))
                // If the header is absent, the codes stay as received, but the callback is still
                // turned off.
                smpAuthStatus?.let {
                    val statusId = smpAuthStatus.toInt()
                    response?.overriddenHttpCode = statusId
                    result.state?.overridenHttpCode = statusId
                }
                result = result.copy(useInterceptorCallback = false)
            } catch (exception: NumberFormatException) {
                // A non-numeric header value is logged, and the received 401 or 403 stays in
                // place.
                Timber.wtf(exception, "could not evaluate SMP auth status / status id parsing failed")
                result = result.copy(useInterceptorCallback = false)
            }
        }
        return result
    }
}
