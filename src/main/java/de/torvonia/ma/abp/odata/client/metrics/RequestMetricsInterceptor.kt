package de.torvonia.ma.abp.odata.client.metrics

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.Result
import de.torvonia.ma.abp.odata.client.http.BaseRequest

/** Times each request in debug builds, like HttpLoggingInterceptor logs them there. */
class RequestMetricsInterceptor(
    private val requestMetrics: RequestMetrics,
    private val timeProvider: TimeProvider,
    private val environment: Environment
) : RequestInterceptor {
    override val placement = RequestInterceptor.Placement.Default

    override fun intercept(chain: ChainImpl): Result {
        if (environment.buildConstants.debug.not()) return chain.proceed(chain.request)
        val start = timeProvider.getCurrentTimeMS()
        val result = chain.proceed(chain.request)
        requestMetrics.add((chain.request as BaseRequest).url, timeProvider.getCurrentTimeMS() - start)
        return result
    }
}
