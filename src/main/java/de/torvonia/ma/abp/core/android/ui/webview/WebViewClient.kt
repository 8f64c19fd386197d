/*
 * Decides where links opened in the web view go. Redirects stay inside the web view. Every other
 * navigation is cancelled in the web view and is either dropped (file links) or turned into an
 * intent, which is sent to the navigator backstack as an external activity. Navigation
 * Completables are subscribed on the IO scheduler, errors are only logged, and the subscriptions
 * are collected in the shared composite disposable. When a page finishes loading, the view is also
 * made visible if it implements the loading-finished listener.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceRequestCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

open class WebViewClient constructor(
    val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase,
    val navigatorBackstack: ABPNavigatorBackstack,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    val webViewRedirectCheckUseCase: WebViewRedirectCheckUseCase
) : WebViewClientCompat() {

    // Manually make the WebView visible after the loading is finished
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        (view as? PageLoadingFinishedListener)?.setVisibility(View.VISIBLE)
    }

    // Check the URL that the Webview is trying to load and either load it in the web view or dispatch an intent
    // for external browsers.
    @SuppressLint("CheckResult")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Redirects are only detectable where the WebView supports the feature
        val isRedirect = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_REQUEST_IS_REDIRECT)) {
            WebResourceRequestCompat.isRedirect(request)
        } else {
            false
        }

        // Returning false lets the WebView load the redirect target itself instead of sending it
        // outside.
        if (isRedirect) {
            return false
        }

        val url = request.url.toString()

        // File links are only logged, but they are still cancelled by the true returned below.
        if (url.startsWith("file:")) {
            Timber.w("Skip opening %s as file links are ignored!", url)
        } else if (url.startsWith("mailto:")) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
            subscribeTo(navigatorBackstack.goTo(NavigationModule.ExternalActivity(intent)))
        } else if (url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            subscribeTo(navigatorBackstack.goTo(NavigationModule.ExternalActivity(intent)))
        } else {
            // For all other links
            val intent = createExternalUrlIntentUseCase.createIntent(url)
            // Any other scheme, such as https, goes through the use case to build the intent.
            subscribeTo(navigatorBackstack.goTo(NavigationModule.ExternalActivity(intent)))
        }

        // True cancels the load in this WebView for every non-redirect URL, including skipped file
        // links.
        return true
    }

    /**
     * The Completable is subscribed here and its disposable is added to the composite disposable,
     * so clearing that disposable cancels pending navigation.
     */
    fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }
}
