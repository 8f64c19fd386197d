/*
 * Reacts to fitness tracker errors, with the id picking the reaction. Id 0 hands the tracker id
 * and the error to the configuration view model for explanation and notification. Ids 1 and 2 log
 * a warning for a failed connect or disconnect, then leave the web view through goBack with an
 * Error result carrying the same tracker id and throwable.
 */
package unnamed

import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImpl
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImpl
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import timber.log.Timber

// The id selects which of the grouped error handlers runs
class GarlerexTrackerErrorHandler(
    private val id: Int,
    private val `$viewModel`: Any,
    private val `$fitnessTrackerId`: Any
) : (Throwable) -> Any {
    /**
     * The result is whatever the chosen call returns, typed only as Any, and any other id throws
     * NullPointerException.
     */
    override operator fun invoke(throwable: Throwable): Any = when (this.id) {
        0 -> {
            val viewModel = this.`$viewModel` as FitnessAppConfigurationViewModelImpl
            val fitnessTrackerId = this.`$fitnessTrackerId` as FitnessTrackerId
            viewModel.explainAndNotifyAboutError(fitnessTrackerId, throwable)
        }
        // Ids 1 and 2 differ only in their log text.
        1 -> {
            Timber.w("Connect Thryvetracker: $throwable")
            val garlerexVm = `$viewModel` as GarlerexViewModelImpl
            garlerexVm.goBackWithResultUseCase.goBack(
                GarlerexWebViewResult.Error(`$fitnessTrackerId` as FitnessTrackerId, throwable)
            )
        }
        2 -> {
            Timber.w("Disconnect Thryvetracker: $throwable")
            val garlerexVm = `$viewModel` as GarlerexViewModelImpl
            garlerexVm.goBackWithResultUseCase.goBack(
                GarlerexWebViewResult.Error(`$fitnessTrackerId` as FitnessTrackerId, throwable)
            )
        }
        else -> throw NullPointerException()
    }
}
