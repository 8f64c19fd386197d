package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.odata.client.http.INetListener

/**
 * The most outermost observer in the chain of observers. It is supposed to observe the
 * response and transmit it to the outer listener. It does so *after* the response has been found
 * and after the request chain has finished.
 */
class OuterInterceptor(val listener: INetListener) : RequestInterceptor {

    override val placement: RequestInterceptor.Placement
        get() = error("unused, must always be most outermost of all")

    override fun intercept(chain: ChainImpl): Result {
        // Returns only after all inner interceptors and the request itself have finished.
        val result = chain.proceed(chain.request)

        // The listener runs later on the chain's scheduler, not on this blocked thread.
        chain.scheduler.scheduleDirect {
            if (result.success) {
                listener.onSuccess(chain.request, result.response)
            }
            else {
                listener.onError(chain.request, result.response, result.state)
            }
        }

        return result
    }
}
