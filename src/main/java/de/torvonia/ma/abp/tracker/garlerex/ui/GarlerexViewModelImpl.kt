/*
 * Turns screen actions into Completables that connect or disconnect a Garlerex tracker and then
 * leave the screen with a result. A BehaviorSubject holds the one current view state, and a
 * PublishSubject carries one-off effects. Initialize must come first, because every other action
 * reads state.value and fails when it is null. Some steps run as soon as onAction is called, such
 * as seeding the state and resolving the tracker id. Others run only when the caller subscribes to
 * the returned Completable, such as effect emissions and saving.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui

import androidx.core.os.bundleOf
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnError
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewAction.Disconnect
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewAction.GoBack
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewAction.Initialize
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewAction.SaveWebViewState
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoBackWithResultUseCase
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import de.torvonia.ma.abp.tracker.garlerex.usecases.GarlerexCoreConnectionUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class GarlerexViewModelImpl(
    private val state: BehaviorSubject<GarlerexViewState>,
    private val effects: PublishSubject<GarlerexViewEffect>,
    private val connectionUseCase: GarlerexCoreConnectionUseCase,
    private val goBackWithResultUseCase: GoBackWithResultUseCase<GarlerexWebViewResult>
) : GarlerexViewModel() {

    override fun getState(): Observable<GarlerexViewState> = state

    override fun getEffects(): Observable<GarlerexViewEffect> = effects

    override fun onAction(action: GarlerexViewAction): Completable = when (action) {
        is Initialize -> {
            val (trackerGarlerexId, willConnect, webView) = action

            // This runs when onAction is called, not on subscribe. Only the first Initialize seeds
            // the state, so a later Initialize keeps the existing isConnecting and saved web view.
            if (state.value == null) {
                state.onNext(
                    GarlerexViewState(
                        trackerId = trackerGarlerexId,
                        isConnecting = willConnect,
                        webViewState = bundleOf(),
                        webViewClient = null
                    )
                )
            }

            // This reads the action's willConnect, not the stored isConnecting, which can differ
            // if the state was seeded earlier.
            if (willConnect) {
                val viewState: GarlerexViewState = state.value ?: error("Required value was null.")

                // A fresh state holds bundleOf() and a null client, so the first connect always
                // takes the else branch. A restore happens only after SaveWebViewState has stored
                // a non-empty Bundle and a client.
                if (!viewState.webViewState.isEmpty() && viewState.webViewClient != null) {
                    // fromAction defers the emission until subscription. Because effects is a
                    // PublishSubject, an effect emitted while no one observes it is dropped.
                    Completable.fromAction {
                        effects.onNext(
                            GarlerexViewEffect.RestoreWebViewState(
                                webViewState = viewState.webViewState,
                                webViewClient = viewState.webViewClient
                            )
                        )
                    }
                } else {
                    val garlerexConnectResult = requireNotNull(state.value).trackerId
                    // An id that fromGarlerexId cannot map throws IllegalStateException straight
                    // out of onAction, before any Completable exists.
                    val trackerId = FitnessTrackerId.fromGarlerexId(garlerexConnectResult) ?: error("Required value was null.")

                    connectionUseCase.connect(garlerexConnectResult, webView)
                        .doCompletableOnError {
                            // A failed connect is reported as a cancellation with isAccessDenied
                            // true. A user GoBack sends false.
                            goBackWithResultUseCase.goBack(GarlerexWebViewResult.ConnectionCancelled(trackerId, true))
                        }
                        .doCompletableOnSuccess {
                            // Leaving the screen is part of the connect chain, so the result is
                            // sent only when the returned Completable is subscribed.
                            goBackWithResultUseCase.goBack(GarlerexWebViewResult.Connected(trackerId))
                        }
                        .ignoreElement()
                }
            } else {
                // Opening without connecting only shows the disconnect layout. The actual
                // disconnect waits for a separate Disconnect action.
                Completable.fromAction {
                    effects.onNext(GarlerexViewEffect.ShowDisconnectLayout)
                }
            }
        }

        is Disconnect -> {

            val garlerexConnectResult = requireNotNull(state.value).trackerId
            // Same lookup as in Initialize: an unmapped id throws at call time.
            val trackerId = FitnessTrackerId.fromGarlerexId(garlerexConnectResult) ?: error("Required value was null.")

            connectionUseCase.disconnect(garlerexConnectResult, action.webView)
                .doCompletableOnError {
                    // A failed disconnect leaves the screen as DisconnectionCancelled, the same
                    // result a user GoBack gives when not connecting.
                    goBackWithResultUseCase.goBack(GarlerexWebViewResult.DisconnectionCancelled(trackerId))
                }
                .doCompletableOnSuccess {
                    goBackWithResultUseCase.goBack(GarlerexWebViewResult.Disconnected(trackerId))
                }
                .doOnSubscribe {
                    // The busy indicator is emitted as the subscription starts, before any
                    // disconnect work, so the screen shows it for the whole call.
                    effects.onNext(GarlerexViewEffect.ShowBusyIndicatorForDisconnection)
                }
                .ignoreElement()
        }

        is GoBack -> {
            // State is read at call time. goBack's Completable is returned directly, with nothing
            // deferred.
            val garlerexConnectResult = (state.value ?: error("Required value was null.")).trackerId
            val isConnecting = (state.value ?: error("Required value was null.")).isConnecting
            val trackerId = FitnessTrackerId.fromGarlerexId(garlerexConnectResult) ?: error("Required value was null.")
            // The result follows the stored isConnecting. For example, a state seeded with
            // willConnect=true gives ConnectionCancelled with isAccessDenied false, and a state
            // seeded with false gives DisconnectionCancelled.
            goBackWithResultUseCase.goBack(
                if (isConnecting) {
                    GarlerexWebViewResult.ConnectionCancelled(
                        trackerId = trackerId,
                        isAccessDenied = false
                    )
                } else {
                    GarlerexWebViewResult.DisconnectionCancelled(
                        trackerId = trackerId
                    )
                }
            )
        }

        is SaveWebViewState -> {
            // Keeps the web view's state in the view state so it can be restored later
            Completable.fromAction {
                // copy keeps trackerId and isConnecting unchanged. Without a prior Initialize, the
                // error is delivered as onError of this Completable rather than thrown.
                state.onNext(
                    (state.value ?: error("Required value was null.")).copy(
                        webViewState = action.webViewState,
                        webViewClient = action.webViewClient
                    )
                )
            }
        }
    }

}
