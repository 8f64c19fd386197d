/*
 * Runs an IRequest's OkHttp request on the IO scheduler through the manager's client and reports
 * to the request's listener. Codes of 400 and above, such as 404, go to onError with the response.
 * Other codes go to onSuccess, and thrown errors go to onError with code 0. A null request is
 * ignored.
 */
package de.torvonia.ma.abp.odata.client.http

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class RequestSubmitter(private val manager : HttpRequestManager) : Function1<IRequest?, Unit> {

    override fun invoke(request: IRequest?) {
        if (request != null) {
            // Adding the subscription to the manager's composite lets disposing it drop any
            // pending delivery to the listener.
            manager.compositeDisposable.add(Single.fromCallable<IResponse?> {
                val okReq = (request as BaseRequest).okHttpRequest
                if (okReq != null) {
                    BaseResponse(manager.client.newCall(okReq).execute())
                } else {
                    // In RxJava 2 a null from fromCallable becomes an error, so the listener gets
                    // onError with code 0.
                    null
                }
            }.subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        val exception = (it as? Exception)
                        (request as BaseRequest).listener?.onError(request, null, RequestStateElement(0, exception))
                    },
                            onSuccess = {
                                val response = it as BaseResponse
                                if (response.code() >= 400) {
                                    (request as BaseRequest).listener?.onError(request, response, RequestStateElement(response.code()))
                                } else {
                                    (request as BaseRequest).listener?.onSuccess(request, response)
                                }
                            }))
        }
    }
}
