/*
 * Ends the interceptor chain by attaching a one-shot listener to the request and handing the
 * request to the chain's inner execution. It then blocks the calling thread on a latch until the
 * listener reports success or error. The captured flag, response and error state form the Result
 * that travels back out through every outer interceptor.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.IRequest
import de.torvonia.ma.abp.odata.client.http.INetListener
import de.torvonia.ma.abp.odata.client.http.IResponse
import de.torvonia.ma.abp.odata.client.http.RequestStateElement
import java.util.concurrent.CountDownLatch

/**
 * The most innermost observer in the chain of observers. It is abused to not only execute
 * the request, but block the whole chain of interceptors until the request is finished.
 */
class InnerInterceptor : RequestInterceptor {

    override val placement: RequestInterceptor.Placement
        get() {
            error("unused, must always be most innermost of all")
        }

    override fun intercept(chain: ChainImpl): Result {
        // The first callback releases the wait; any later callback only overwrites the local
        // variables.
        val latch = CountDownLatch(1)

        val ourRequest = chain.request
        var ourResponse: IResponse? = null
        var ourState: RequestStateElement? = null
        var success = false

        val listener = object : INetListener {

            override fun onError(request: IRequest, response: IResponse?, state: RequestStateElement?) {
                // A callback for another request throws IllegalArgumentException inside the
                // listener before the latch is counted down.
                require(request == ourRequest) {
                    "error delivered from different request (expected: $ourRequest, actual: $request)"
                }

                ourResponse = response
                ourState = state
                success = false

                latch.countDown()
            }

            override fun onSuccess(request: IRequest, response: IResponse?) {
                require(request == ourRequest) {
                    "success delivered from different request (expected: $ourRequest, actual: $request)"
                }

                ourResponse = response
                success = true

                latch.countDown()
            }

        }
        (ourRequest as BaseRequest).listener = listener

        chain.innerExecution(ourRequest)
        // Waits with no timeout, so the thread stays blocked if no callback ever arrives.
        latch.await()

        return Result(
            success = success,
            response = ourResponse,
            state = ourState
        )
    }
}
