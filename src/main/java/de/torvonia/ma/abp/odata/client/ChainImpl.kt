/*
 * Passes a request inward through an interceptor list: each proceed call creates the next link at
 * current + 1 and calls the interceptor at current.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.odata.client.http.IRequest
import io.reactivex.Scheduler

class ChainImpl(
    val request: IRequest,
    val scheduler: Scheduler,
    val interceptors: List<RequestInterceptor>,
    val innerExecution: (IRequest) -> Unit,
    val current: Int
) {

    fun proceed(request: IRequest): Result {
        // With two interceptors, a link at current 2 throws IllegalArgumentException.
        require(current < interceptors.size) {
            "inner-most interceptor called proceed()"
        }

        val impl = ChainImpl(request, scheduler, interceptors, innerExecution, current + 1)
        return interceptors[current].intercept(impl)
    }

}
