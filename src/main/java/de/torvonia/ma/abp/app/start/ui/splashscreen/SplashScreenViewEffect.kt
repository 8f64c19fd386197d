/*
 * One-shot effects the splash screen view model emits, here closing the error dialog.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

sealed class SplashScreenViewEffect {
    object CloseErrorDialog : SplashScreenViewEffect()
}
