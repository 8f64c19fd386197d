package unnamed

import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase
import de.torvonia.ma.abp.statuslevel.ui.R
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewModelImpl
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

import io.reactivex.functions.Consumer

import timber.log.Timber

private sealed class ErrorConsumer : Consumer<Throwable> {

    class DashboardError(
        private val viewModel: DashboardViewModelImpl
    ) : ErrorConsumer() {
        /**
         * The throwable is ignored; every failure shows the same dashboard error.
         */
        override fun accept(t: Throwable) {
            viewModel.showError()
        }
    }

    class ConnectFitnessAppError(
        private val viewModel: ConnectFitnessAppViewModelImpl
    ) : ErrorConsumer() {
        /**
         * Any failure sends the user back to the connect view instead of surfacing the error.
         */
        override fun accept(t: Throwable) {
            viewModel.effectSubject.onNext(ConnectFitnessAppEffect.ShowConnectFitnessAppView())
        }
    }

    /** Falls back to no known location. */
    class LatestLocationError(
        private val useCase: GetLatestLocationUseCase
    ) : ErrorConsumer() {
        override fun accept(t: Throwable) {
            // Emitting None keeps the location stream alive with an empty value, so subscribers
            // see no error.
            useCase.latestLocationSubject.onNext(Optional.None)
        }
    }

    class StatusLevelOfflineError(
        private val viewModel: StatusLevelViewModelImpl
    ) : ErrorConsumer() {
        /**
         * Every failure is shown as the offline banner text, whatever the cause.
         */
        override fun accept(t: Throwable) {
            val text = viewModel.resources.getString(R.string.lvl_error_offline_text)
            viewModel.bannerSubject.onNext(
                BannerEvent.ActivateBanner(text, BannerType.Error(), BannerEventType.StatusLevelError)
            )
        }
    }

    class MigrationReconnectFailed(
        private val trackerId: FitnessTrackerId
    ) : ErrorConsumer() {
        /**
         * The failure is only logged and goes no further.
         */
        override fun accept(t: Throwable) {
            Timber.i("${trackerId.garlerexId} migration try to connect again FAIL")
        }
    }
}
