package de.torvonia.ma.abp.app.start.ui.splashscreen

/** The splash screen's states while the bundles update and the minimum version is checked. */
sealed class SplashScreenViewState {
    object Initialized : SplashScreenViewState()
    object UpdatingBundles : SplashScreenViewState()
    object BundlesUpdateDone : SplashScreenViewState()
    object BundleUpdateError : SplashScreenViewState()
    object OfflineError : SplashScreenViewState()
    object AppUpdateRequired : SplashScreenViewState()
}
