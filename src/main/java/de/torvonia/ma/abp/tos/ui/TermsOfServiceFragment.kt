/*
 * Shows the terms of service in a web view and ties its accept button to a view model. User and
 * lifecycle events become TermsOfServiceViewAction values for viewModel.onAction, and subscribeTo
 * subscribes the Completable that comes back. State updates enable or disable the accept button.
 * One-off effects load the page, restore its saved state, or mark the button busy. Every
 * subscription goes into compositeDisposable, which onViewCreated fills and onDestroyView clears.
 */
package de.torvonia.ma.abp.tos.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.FinishOnBackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.OnScrollChangeListener
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.core.android.ui.webview.ObservableWebView
import de.torvonia.ma.abp.core.android.ui.webview.displayFileOrUrl
import de.torvonia.ma.abp.core.android.ui.webview.setup
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class TermsOfServiceFragment :
    RedesignBaseFragment(R.layout.tos_fragment_terms_of_service),
    BackNavigationInterceptor, OnScrollChangeListener {

    /**
     * Back presses always reach this interceptor, because isHandlingBackPress returns true.
     */
    private val backNavigationInterceptor = FinishOnBackNavigationInterceptor()

    /**
     * Resolved from scope on first access, not at construction; the cast in onViewCreated throws
     * unless this is a DefaultTermsOfServiceViewModel.
     */
    internal val viewModel: TermsOfServiceViewModel
        by lazy { scope.getSingle(TermsOfServiceViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider
        by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    /**
     * Cleared rather than disposed, so it stays usable when the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    override val chromeConfig: ChromeConfiguration get() {
        val inOnboardingFlow = requireArguments().getBoolean("IN_ONBOARDING_FLOW_ARG")
        // requireArguments throws if the fragment has no arguments, and a missing progress entry
        // fails this non-null cast.
        val progress = requireArguments().getSerializable("ONBOARDING_PROGRESS_ARG") as OnboardingProgress
        return ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.usagedata_title),
            showProgressBar = inOnboardingFlow,
            onboardingProgress = progress
        )
    }

    override fun isHandlingBackPress(): Boolean = true
    override fun onDestroyView() {
        // Detaching the listener and clearing the subscriptions stops callbacks and emissions that
        // would otherwise call requireView after the view is gone.
        requireView().findViewById<ObservableWebView>(R.id.tos_tosf_osv_webview).listener = null
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Posting to the web view defers the action until its message queue runs it, and this
        // happens again on every resume.
        requireView().findViewById<ObservableWebView>(R.id.tos_tosf_osv_webview).post {
            initializeOrRestoreState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The view may already be destroyed when state is saved; in that case nothing is stored.
        val webView = view?.findViewById<ObservableWebView>(R.id.tos_tosf_osv_webview) ?: return
        val webViewState = bundleOf()
        webView.saveState(webViewState)
        // Hands the captured bundle to the view model, and the action is subscribed on the main
        // scheduler.
        subscribeTo(viewModel.onAction(TermsOfServiceViewAction.SaveWebViewState(webViewState)), observeOnUiThread = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel as DefaultTermsOfServiceViewModel // For access to state and effects

        // distinctUntilChanged skips consecutive equal states, so the button is set only when the
        // state actually changes.
        viewModel.state.distinctUntilChanged().hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { handleStateChanges(it) }
            ).addTo(compositeDisposable)

        // Effects are not deduplicated, so each emission reaches executeEffects once, on the main
        // thread.
        viewModel.effects.hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { executeEffects(it) }
            ).addTo(compositeDisposable)

        requireView().findViewById<ObservableWebView>(R.id.tos_tosf_osv_webview).listener = this

        requireView().findViewById<ProgressButton>(R.id.tos_tosf_mb_accept).setOnClickListener {
            subscribeTo(viewModel.onAction(TermsOfServiceViewAction.OnAcceptClicked))
        }
    }

    /**
     * The flag picks the scheduler given to subscribeOn, with io as the default. Errors are only
     * logged, and the subscription lasts until compositeDisposable is cleared.
     */
    internal fun subscribeTo(actionCompletable: Completable, observeOnUiThread: Boolean = false) {
        val scheduler = if (observeOnUiThread) schedulerProvider.main() else schedulerProvider.io()

        actionCompletable
            .subscribeOn(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            ).addTo(compositeDisposable)
    }

    private fun initializeOrRestoreState() {
        subscribeTo(viewModel.onAction(TermsOfServiceViewAction.InitializeOrRestoreState))
    }

    private fun handleStateChanges(state: TermsOfServiceViewState) {
        val acceptButton = requireView().findViewById<Button>(R.id.tos_tosf_mb_accept)
        acceptButton.isEnabled = state.acceptButtonEnabled
    }

    private fun executeEffects(effect: TermsOfServiceViewEffect) = when (effect) {
        is TermsOfServiceViewEffect.LoadFile -> {
            val webView = requireView().findViewById<ObservableWebView>(R.id.tos_tosf_osv_webview)
            webView.displayFileOrUrl(effect.fileName, scope)
        }
        is TermsOfServiceViewEffect.RestoreWebViewState -> {
            val webView = requireView().findViewById<ObservableWebView>(R.id.tos_tosf_osv_webview)
            // This branch does not call displayFileOrUrl, so setup(scope) runs here before
            // restoreState.
            webView.setup(scope)
            webView.restoreState(effect.webViewState)
        }
        TermsOfServiceViewEffect.ShowBusyIndicator -> {
            requireView().findViewById<ProgressButton>(R.id.tos_tosf_mb_accept).setBusy(true)
        }
        TermsOfServiceViewEffect.HideBusyIndicator -> {
            requireView().findViewById<ProgressButton>(R.id.tos_tosf_mb_accept).setBusy(false)
        }
    }

    override fun onBackPressed(activity: Activity) {
        backNavigationInterceptor.onBackPressed(activity)
    }
}
