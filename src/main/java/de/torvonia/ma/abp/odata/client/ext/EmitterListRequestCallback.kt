package de.torvonia.ma.abp.odata.client.ext

import de.torvonia.ma.abp.legacy.compatibility.ListRequestException
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback

import io.reactivex.SingleEmitter

/**
 * Hands a list request's answer to a SingleEmitter. SingleEmitter honours only the first terminal
 * event, so later callback calls are ignored.
 */
class EmitterListRequestCallback<T>(private val emitter: SingleEmitter<ListResponse<T>>) : ListRequestCallback<T> {

    override fun onError(exception: ListRequestException) {
        emitter.onError(exception)
    }

    override fun onSuccess(list: List<T>?, wasFromCache: Boolean) {
        // A null list becomes an empty one, so subscribers never receive null data.
        emitter.onSuccess(ListResponse(data = list ?: emptyList(), wasFromCache = wasFromCache))
    }
}
