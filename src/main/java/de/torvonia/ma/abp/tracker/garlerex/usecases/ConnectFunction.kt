/*
 * Turns a CoreConnector into a Single for the connect flow. It differs from DisconnectFunction
 * only in passing true as the first DirectConnectionOnSubscribe argument.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

import android.webkit.WebView

import com.garlerex.connector.sdk.CoreConnector

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import unnamed.DirectConnectionOnSubscribe

class ConnectFunction(val useCase: GarlerexCoreConnectionUseCase, val trackerId: Int, val webView: WebView) : Function<CoreConnector, SingleSource<ConnectionCallbackResult>> {
    @Throws(Exception::class)
    override fun apply(connector: CoreConnector): SingleSource<ConnectionCallbackResult> {
        // Single.create runs no connection work until the returned Single is subscribed.
        return Single.create(DirectConnectionOnSubscribe(true, useCase, trackerId, webView, connector))
    }
}
