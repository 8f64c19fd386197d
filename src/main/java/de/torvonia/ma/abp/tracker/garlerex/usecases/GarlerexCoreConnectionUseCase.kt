package de.torvonia.ma.abp.tracker.garlerex.usecases

import android.webkit.WebView
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Holds the connector for ConnectFunction and DisconnectFunction.
 */
open class GarlerexCoreConnectionUseCase(val garlerexCoreConnector: GarlerexCoreConnector) {

    /** Connects the tracker with the given Garlerex id in the web view. */
    fun connect(trackerId: Int, webView: WebView): Single<ConnectionCallbackResult> =
        garlerexCoreConnector.getGarlerexConnector().flatMap(ConnectFunction(this, trackerId, webView))

    /** Disconnects the tracker with the given Garlerex id in the web view. */
    fun disconnect(trackerId: Int, webView: WebView): Single<ConnectionCallbackResult> =
        garlerexCoreConnector.getGarlerexConnector().flatMap(DisconnectFunction(this, trackerId, webView))

    fun createConnectorCallback(emitter: SingleEmitter<in ConnectionCallbackResult.Result>) = ConnectorCallback(emitter)
}
