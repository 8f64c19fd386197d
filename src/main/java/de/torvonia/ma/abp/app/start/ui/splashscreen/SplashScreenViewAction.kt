/*
 * The user actions that the splash screen view model handles in onAction.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

sealed class SplashScreenViewAction {
    object UpdateBundles : SplashScreenViewAction()
    object FinishScreen : SplashScreenViewAction()
    object UpdateApp : SplashScreenViewAction()
}
