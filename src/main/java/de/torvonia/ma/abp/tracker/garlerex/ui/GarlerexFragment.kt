/*
 * Hosts a WebView screen for connecting or disconnecting a tracker, turning user input and
 * lifecycle callbacks into GarlerexViewModel actions and applying the effects the view model
 * emits. onViewCreated sets up the WebView, wires the buttons, subscribes to the state and effect
 * streams, then sends Initialize with the tracker id and connect flag taken from the arguments.
 * State changes are filtered for duplicates, subscribed on io and observed on main. Every action
 * Completable goes through subscribeTo into compositeDisposable, while the view-bound
 * subscriptions live in viewDisposable. On save, the WebView state and client are handed to the
 * view model, and a RestoreWebViewState effect reinstalls them.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.UpNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class GarlerexFragment :
    RedesignBaseFragment(R.layout.tth_webview),
    UpNavigationInterceptor,
    BackNavigationInterceptor {
    /**
     * Resolved from scope with an empty qualifier on first access, so scope must be usable by
     * then; later accesses reuse the same instance.
     */
    val viewModel: GarlerexViewModel by lazy {
        scope.getSingle(GarlerexViewModel::class.java, "")
    }

    val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    /**
     * Receives every subscription made by subscribeTo; it is not cleared in onDestroyView, unlike
     * viewDisposable.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds only the state and effect subscriptions from onViewCreated, so clearing it on view
     * destruction lets a recreated view subscribe again without duplicate handlers.
     */
    private val viewDisposable = CompositeDisposable()

    /**
     * A getter rather than a stored value, so getString runs on each access and needs an attached
     * context.
     */
    override val chromeConfig get() = ChromeConfiguration(
        showBottomNavigationBar = true,
        showActionBar = true,
        actionBarTitle = getString(R.string.fitapp_connect_header),
        bottomNavigationSelectedItem = Tab.MORE
    )

    /**
     * Always true, so back presses are routed to onBackPressed.
     */
    override fun isHandlingBackPress(): Boolean = true

    override fun onBackPressed(activity: Activity) {
        subscribeTo(viewModel.onAction(GarlerexViewAction.GoBack))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // view is null once the view is gone; in that case nothing is saved.
        val webView = view?.findViewById<WebView>(R.id.tth_web_view)

        // try to save the state of the web view
        if (webView != null && WebViewFeature.isFeatureSupported(WebViewFeature.GET_WEB_VIEW_CLIENT)) {
            // saveState fills this empty bundle in place.
            val currentState = bundleOf()
            webView.saveState(currentState)
            // The client is captured too so that a restore can put the same client back before
            // reloading the state.
            val currentClient = WebViewCompat.getWebViewClient(webView)

            // Unlike the other actions, this one is subscribed on the main scheduler.
            subscribeTo(
                viewModel.onAction(
                    GarlerexViewAction.SaveWebViewState(
                        webViewState = currentState,
                        webViewClient = currentClient
                    )
                ),
                onMainThread = true
            )
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the state and effect handlers stop before the view is torn down.
        viewDisposable.clear()
        super.onDestroyView()
    }

    override fun isHandlingUpNavigation() = true
    override fun onUpPressed() {
        // Passes every time, since isHandlingUpNavigation returns true.
        check(isHandlingUpNavigation()) { "Do not call onBackNavigation if this entity is not handling it!" }
        // Up and back both send the same GoBack action.
        subscribeTo(viewModel.onAction(GarlerexViewAction.GoBack))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // web view
        val garlerexWebView = requireNotNull(
            requireView().findViewById<WebView>(R.id.tth_web_view)
        )

        val settings = garlerexWebView.settings
        settings.javaScriptEnabled = true
        // hide the zoom controls
        settings.displayZoomControls = false

        // handle progress
        garlerexWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Looked up through the fragment's view on each call, which may be null after the
                // view is destroyed. For example, progress 40 only updates the bar, while 100 also
                // hides it.
                val progressIndicator = this@GarlerexFragment.view?.findViewById<LinearProgressIndicator>(
                    R.id.tth_pb_progress
                )
                if (progressIndicator != null) {
                    progressIndicator.progress = newProgress
                    if (newProgress == 100) {
                        progressIndicator.visibility = View.GONE
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        // disconnect button
        requireView().findViewById<ProgressButton>(R.id.tth_btn_disconnect).setOnClickListener {
            // The WebView is looked up at click time and sent along with the action.
            subscribeTo(viewModel.onAction(GarlerexViewAction.Disconnect(requireView().findViewById(R.id.tth_web_view))))
        }

        // back button
        requireView().findViewById<MaterialButton>(R.id.tth_btn_back).setOnClickListener {
            subscribeTo(viewModel.onAction(GarlerexViewAction.GoBack))
        }

        // connect observables to functions
        viewModel.state
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { handleStateChange(it) },
                onError = {
                    Timber.e(it)
                }
            )
            .addTo(viewDisposable)

        // No duplicate filter here, so every emitted effect is executed, including equal repeats.
        viewModel.effects
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { executeEffects(it) },
                onError = {
                    Timber.e(it)
                }
            )
            .addTo(viewDisposable)

        // initialize the view model
        val trackerId = requireArguments().getInt("GARLEREX_TRACKER_ID_BUNDLE_ARG")
        // Keys must match those written by GarlerexRouteResolver. requireArguments throws if no
        // arguments are set; a missing key yields 0 for the id and false for the action.
        val actionIsConnect = requireArguments().getBoolean("GARLEREX_ACTION_BUNDLE_ARG")
        // Shown before initialization starts; onProgressChanged hides it again when loading
        // reaches 100.
        requireView()
            .findViewById<LinearProgressIndicator>(R.id.tth_pb_progress)
            .visibility = View.VISIBLE
        val webView = requireView().findViewById<WebView>(R.id.tth_web_view)
        val initAction = GarlerexViewAction.Initialize(
            trackerGarlerexId = trackerId,
            willConnect = actionIsConnect,
            webView = webView
        )
        // Sent only after both subscriptions above exist and the progress bar is visible.
        subscribeTo(viewModel.onAction(initAction))
    }

    private fun handleStateChange(state: GarlerexViewState) {
        // States are only logged, so the UI changes solely through effects.
        Timber.d("Ignore state change (current state: $state)")
    }

    private fun executeEffects(effect: GarlerexViewEffect) {
        when (effect) {
            is GarlerexViewEffect.RestoreWebViewState -> {
                val pb = requireView()
                    .findViewById<LinearProgressIndicator>(R.id.tth_pb_progress)
                // Shown again because the restored page loads anew, and onProgressChanged hides it
                // at 100.
                pb.visibility = View.VISIBLE

                val savedClient = effect.webViewClient
                // With a null client the current WebViewClient stays. A saved client is set before
                // restoreState so that the restored load runs through it.
                if (savedClient != null) {
                    val webView = requireView().findViewById<WebView>(R.id.tth_web_view)
                    webView.webViewClient = savedClient
                }

                val savedState = effect.webViewState
                val webView = requireView().findViewById<WebView>(R.id.tth_web_view)
                webView.restoreState(savedState)
            }
            is GarlerexViewEffect.ShowDisconnectLayout -> {
                requireView()
                    .findViewById<ConstraintLayout>(R.id.tth_group_disconnect)
                    .visibility = View.VISIBLE
            }
            is GarlerexViewEffect.ShowBusyIndicatorForDisconnection -> {
                requireView().findViewById<ProgressButton>(R.id.tth_btn_disconnect)
                    .setBusy(true)
                val backButton = requireView().findViewById<MaterialButton>(R.id.tth_btn_back)
                // Only the on-screen back button is disabled; system back and up still send GoBack
                // while the disconnect is busy.
                backButton.isEnabled = false
            }
        }
    }

    /**
     * Runs on io unless onMainThread is true. Completion is ignored and errors are only logged.
     * The disposable is kept in compositeDisposable.
     */
    fun subscribeTo(completable: Completable, onMainThread: Boolean = false) {
        val threadSchedler = if (onMainThread) {
            schedulerProvider.main()
        } else {
            schedulerProvider.io()
        }
        completable
            .subscribeOn(threadSchedler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
            .addTo(compositeDisposable)
    }
}
