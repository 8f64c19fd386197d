/*
 * Adapts a Single emitter to the callback style of list requests. Errors are forwarded unchanged.
 * Successes are wrapped in a ListResponse that keeps the cache flag.
 */
package de.torvonia.ma.abp.odata.client.ext

import de.torvonia.ma.abp.legacy.compatibility.ListRequestException
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback

import io.reactivex.SingleEmitter

fun <T> SingleEmitter<ListResponse<T>>.toListRequestCallback(): ListRequestCallback<T> =
    object : ListRequestCallback<T> {

        override fun onError(exception: ListRequestException) {
            this@toListRequestCallback.onError(exception)
        }

        override fun onSuccess(list: List<T>?, wasFromCache: Boolean) {
            // A null list becomes an empty list, so subscribers never receive null data.
            val response = ListResponse<T>(
                data = list ?: emptyList(),
                wasFromCache = wasFromCache
            )
            this@toListRequestCallback.onSuccess(response)
        }

    }
