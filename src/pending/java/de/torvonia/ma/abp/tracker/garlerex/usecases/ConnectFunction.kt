package de.torvonia.ma.abp.tracker.garlerex.usecases

import android.webkit.WebView

import com.garlerex.connector.sdk.CoreConnector

import io.reactivex.Single
import io.reactivex.functions.Function

import unnamed.ConnectorSingleOnSubscribe

/**
 * Nothing runs until the Single is subscribed. Passing this gives the subscriber access to
 * trackerId and webView.
 */
class ConnectFunction(val useCase: GarlerexCoreConnectionUseCase, val trackerId: Int, val webView: WebView) : Function<CoreConnector, Any> {
    @Throws(Exception::class)
    override fun apply(connector: CoreConnector): Any {
        // Index 0 selects the connect action of the subscriber
        return Single.create(ConnectorSingleOnSubscribe(0, this, connector))
    }
}
