package de.torvonia.ma.abp.app.start.ui.splashscreen

import io.reactivex.functions.Predicate

internal class OnlineErrorStatePredicate(
    private val viewModel: SplashScreenViewModelImpl
) : Predicate<Boolean> {
    /**
     * True only when online and the state is one of the two bundle error states.
     */
    override fun test(isOnline: Boolean): Boolean {
        return (isOnline && (viewModel.state.getValue() == SplashScreenViewState.OfflineError || viewModel.state.getValue() == SplashScreenViewState.BundleUpdateError))
    }
}
