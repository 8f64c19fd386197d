/*
 * Exposes one direct connect or disconnect of a tracker's data source as an RxJava Single.
 * subscribe does not emit itself: it hands the connector a callback that the use case builds
 * around the emitter, so that callback completes or fails the Single when the connector reports
 * back.
 */
package unnamed

import android.webkit.WebView

import com.garlerex.connector.sdk.CoreConnector

import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectionCallbackResult
import de.torvonia.ma.abp.tracker.garlerex.usecases.GarlerexCoreConnectionUseCase

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Connects or disconnects a data source directly and emits the result of the connector callback.
 */
internal class DirectConnectionOnSubscribe constructor(
    private val connect: Boolean,
    private val useCase: GarlerexCoreConnectionUseCase,
    private val trackerId: Int,
    private val webView: WebView,
    private val connector: CoreConnector
) : SingleOnSubscribe<ConnectionCallbackResult> {

    override fun subscribe(emitter: SingleEmitter<ConnectionCallbackResult>) {
        if (connect) {
            connector.handleDataSourceDirectConnection(true, trackerId, false, webView,
                useCase.createConnectorCallback(emitter))
        } else {
            // The second and third flags swap places between the two branches: connect passes true
            // and false, and disconnect passes false and true.
            connector.handleDataSourceDirectConnection(false, trackerId, true, webView,
                useCase.createConnectorCallback(emitter))
        }
    }

}
