/*
 * Turns the connector's two callback methods into a Single. onError wraps the reported fields in
 * an Error inside ConnectionCallbackResultException and fails the emitter. onResult emits a Result
 * as success.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

import io.reactivex.SingleEmitter

import timber.log.Timber

class ConnectorCallback(private val emitter: SingleEmitter<in ConnectionCallbackResult.Result>) {
    fun onError(state: String?, organization: String?, code: Int, message: String?) {
        val error = ConnectionCallbackResult.Error(state, organization, code, message)
        Timber.tag("GarlerexConnectionUseCase").e("Garlerex connector error: $error")
        // A Single emitter takes one terminal signal, so only the first callback call reaches the
        // subscriber.
        emitter.onError(ConnectionCallbackResultException(error))
    }

    /**
     * Success is emitted even when result is false, so callers must check that flag in the Result.
     */
    fun onResult(state: String?, organization: String?, code: Int, result: Boolean, message: String?) {
        val callbackResult = ConnectionCallbackResult.Result(state, organization, code, result, message)
        Timber.tag("GarlerexConnectionUseCase").d("Garlerex connector result: $callbackResult")
        emitter.onSuccess(callbackResult)
    }
}
