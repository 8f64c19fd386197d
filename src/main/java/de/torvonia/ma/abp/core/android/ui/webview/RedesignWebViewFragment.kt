/*
 * Shows a file or URL in a WebView, driven by a view model's state and effect streams.
 * onViewCreated subscribes to both on the main scheduler. State changes are only logged, while
 * effects load the file or restore a saved WebView state. On each resume the FILE_NAME_ARG
 * argument is sent as InitializeOrRestoreState, and saving instance state sends the WebView's
 * saved Bundle back to the view model. Every subscription is held in one CompositeDisposable that
 * is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.core.os.bundleOf

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class RedesignWebViewFragment : RedesignBaseFragment(R.layout.ca_fragment_redesign_web_view) {

    /**
     * Both dependencies are fetched from scope on first access and cast to the requested type.
     */
    val viewModel: RedesignWebViewViewModel
            by lazy { scope.getSingle(RedesignWebViewViewModel::class.java, "") as RedesignWebViewViewModel }
    val schedulerProvider: SchedulerProvider
            by lazy { scope.getSingle(SchedulerProvider::class.java, "") as SchedulerProvider }
    /**
     * clear(), unlike dispose(), leaves this container usable, so subscriptions can be added again
     * after the view is recreated.
     */
    val compositeDisposable: CompositeDisposable
            by lazy { CompositeDisposable() }
    /**
     * Looked up on every access, and requireView throws if the fragment has no view.
     */
    private val webView: WebView get() = requireView().findViewById(R.id.ca_wv_redesign_web_view)

    private fun handleStateChanges(state: RedesignWebViewViewState) {
        Timber.d("Ignore state change (current state: $state)")
    }

    private fun executeEffects(effect: RedesignWebViewViewEffect) {
        when (effect) {
            is RedesignWebViewViewEffect.LoadFile -> {
                webView.displayFileOrUrl(effect.fileName, scope)
            }
            is RedesignWebViewViewEffect.RestoreWebViewState -> {
                // The WebView is set up before its saved state is restored into it.
                webView.setup(scope)
                webView.restoreState(effect.webViewState)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state and effect streams are read through the implementation type.
        val viewModel = this.viewModel as RedesignWebViewViewModelImpl

        // Repeated equal states are dropped, and results are delivered on the main scheduler so
        // the handlers may touch views.
        viewModel.state
                .distinctUntilChanged()
                .hide()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe({
                    handleStateChanges(it)
                }, {
                    Timber.e(it)
                }, {
                    // Completed signal => Nothing to do
                }).addTo(compositeDisposable)

        viewModel.effect
                .hide()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe({
                    executeEffects(it)
                }, {
                    Timber.e(it)
                }, {
                    // Completed signal => Nothing to do
                }).addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Posted to the WebView's message queue, so initialization runs after onResume returns
        // rather than inside it.
        webView.post {
            initializeOrRestoreState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // With no view or no WebView nothing is saved or sent.
        val view = getView()?.findViewById<WebView>(R.id.ca_wv_redesign_web_view) ?: return

        val webViewState = bundleOf()

        view.saveState(webViewState)
        // This action is subscribed on the main scheduler, while the other actions use io.
        subscribeTo(viewModel.onAction(RedesignWebViewViewAction.SaveWebViewState(webViewState)), true)
    }

    private fun initializeOrRestoreState() {
        // requireArguments throws if the fragment has no arguments, and requireNotNull throws if
        // the file name is absent.
        val fileName = requireNotNull(requireArguments().getString("FILE_NAME_ARG"))
        subscribeTo(viewModel.onAction(RedesignWebViewViewAction.InitializeOrRestoreState(fileName)), false)
    }

    /**
     * Errors are only logged, never rethrown, and the subscription ends when compositeDisposable
     * is cleared.
     */
    fun subscribeTo(completable: Completable, subscribeOnMainThread: Boolean) {
        val subscriptionScheduler = if (subscribeOnMainThread) {
            schedulerProvider.main()
        } else {
            schedulerProvider.io()
        }
        completable
                .subscribeOn(subscriptionScheduler)
                .subscribeBy(onError = { Timber.e(it) })
                .addTo(compositeDisposable)
    }

    /**
     * Rebuilt from the arguments on each access: missing booleans read as false, a missing
     * onboarding progress becomes NONE, and a missing tab stays null.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
                showActionBar = true,
                showActionBarUpButton = true,
                actionBarTitle = requireArguments().getString("ACTION_BAR_TITLE_ARG"),
                showProgressBar = requireArguments().getBoolean("SHOW_PROGRESS_BAR_ARG"),
                onboardingProgress = requireArguments().getParcelable("ONBOARDING_PROGRESS_ARG")
                        ?: OnboardingProgress.NONE,
                showBottomNavigationBar = requireArguments().getBoolean("SHOW_BOTTOM_NAV_BAR_ARG"),
                bottomNavigationSelectedItem = requireArguments().getParcelable("BOTTOM_NAV_TAB_ARG")
        )
}
