/*
 * Turns the minimum-version check result into the splash screen's next step. When an update is
 * required, it publishes AppUpdateRequired. Otherwise it first clears the initial-splash flag and
 * then publishes BundlesUpdateDone.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import io.reactivex.Completable

internal class CheckMinVersionMapper(
    private val viewModel: SplashScreenViewModelImpl
) : (Boolean) -> Completable {
    override fun invoke(isUpdateRequired: Boolean): Completable {
        return if (isUpdateRequired) {
            Completable.fromAction { viewModel.state.onNext(SplashScreenViewState.AppUpdateRequired) }
        } else {
            Completable.fromAction { viewModel.setInitialSplashScreenNeededUseCase.setInitialSplashScreenNeeded(false) }
                .andThen(Completable.fromAction {
                    viewModel.state.onNext(SplashScreenViewState.BundlesUpdateDone)
                })
        }
    }
}
