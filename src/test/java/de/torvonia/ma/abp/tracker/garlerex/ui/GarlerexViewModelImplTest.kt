package de.torvonia.ma.abp.tracker.garlerex.ui

import android.webkit.WebView
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoBackWithResultUseCase
import de.torvonia.ma.abp.tracker.garlerex.usecases.GarlerexCoreConnectionUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.IOException

/** The Garlerex screen hands its outcome back: a failed connect and a left disconnect page are cancellations. */
@RunWith(AppTestRunner::class)
class GarlerexViewModelImplTest {

    private val results = mutableListOf<GarlerexWebViewResult>()
    private val effects = PublishSubject.create<GarlerexViewEffect>()
    private val viewModel = GarlerexViewModelImpl(
        BehaviorSubject.create(), effects,
        GarlerexCoreConnectionUseCase(GarlerexCoreConnector { Single.error(IOException("offline")) }),
        object : GoBackWithResultUseCase<GarlerexWebViewResult> {
            override fun goBack(result: GarlerexWebViewResult) = Completable.fromAction { results += result }
        })
    private val webView = WebView(RuntimeEnvironment.getApplication())

    @Test
    fun failedConnectGoesBackAsCancelledWithError() {
        viewModel.onAction(GarlerexViewAction.Initialize(FitnessTrackerId.FITBIT.garlerexId, true, webView)).test().assertError(IOException::class.java)
        assertEquals(listOf(GarlerexWebViewResult.ConnectionCancelled(FitnessTrackerId.FITBIT, true)), results)
    }

    @Test
    fun leavingTheDisconnectPageCancelsTheDisconnection() {
        val shown = effects.test()
        viewModel.onAction(GarlerexViewAction.Initialize(FitnessTrackerId.GARMIN.garlerexId, false, webView)).blockingAwait()
        viewModel.onAction(GarlerexViewAction.GoBack).blockingAwait()

        shown.assertValues(GarlerexViewEffect.ShowDisconnectLayout)
        assertEquals(listOf(GarlerexWebViewResult.DisconnectionCancelled(FitnessTrackerId.GARMIN)), results)
    }
}
