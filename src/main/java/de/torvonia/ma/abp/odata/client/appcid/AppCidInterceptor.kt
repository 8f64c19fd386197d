/*
 * Adds the stored application connection id to each outgoing request. It reads the id from
 * AppCidStorage on every call. It sets the id as a header on the BaseRequest, then hands the
 * request on down the chain.
 */
package de.torvonia.ma.abp.odata.client.appcid

import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.Result
import de.torvonia.ma.abp.odata.client.http.BaseRequest

open class AppCidInterceptor(
    private val storage: AppCidStorage
) : RequestInterceptor {

    override val placement = RequestInterceptor.Placement.Default

    override fun intercept(chain: ChainImpl): Result {
        val request = chain.request
        val appCid = storage.read()
        // When nothing is stored the request goes on unchanged. setHeader swaps the request's
        // inner OkHttp request in place.
        if (appCid != null) {
            (request as BaseRequest).setHeader("X-SMP-APPCID", appCid)
        }

        return chain.proceed(chain.request)
    }
}
