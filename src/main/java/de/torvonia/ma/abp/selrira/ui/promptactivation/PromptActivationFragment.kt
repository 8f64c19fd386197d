/*
 * Hosts the prompt-activation screen, which offers to activate the device now or to request a
 * code. Button clicks go to the view model through subscribeTo. The view model answers on its
 * effects subject, which this fragment observes between onStart and onStop and turns into
 * navigatorBackstack.goTo calls, again through subscribeTo. Back presses are claimed here and
 * handed to a finish-on-back interceptor. onViewCreated sets viewModel and schedulerProvider,
 * which onStart then reads.
 */
package de.torvonia.ma.abp.selrira.ui.promptactivation

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.FinishOnBackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.webview.subscribeKeepActive
import de.torvonia.ma.abp.selrira.ui.R

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class PromptActivationFragment : RedesignBaseFragment(R.layout.kui_fragment_prompt_activation),
    BackNavigationInterceptor {

    lateinit var viewModel: PromptActivationViewModel

    private val finishOnBackNavigationInterceptor = FinishOnBackNavigationInterceptor()

    lateinit var schedulerProvider: SchedulerProvider
    private val compositeDisposable = CompositeDisposable()

    /**
     * Resolved from the scope on first use, which is the first NavigateTo effect, not at
     * construction.
     */
    private val navigatorBackstack: ABPNavigatorBackstack by lazy {
        scope.getSingle(ABPNavigatorBackstack::class.java, "")
    }

    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            showActionBar = true,
            showActionBarUpButton = false,
            actionBarTitle = getString(R.string.two_factor_request_activation_code_title),
            onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
        )
    }

    /**
     * Subscribes to effects only while the fragment is started. viewModel is cast to the default
     * class because effects is declared there and not on PromptActivationViewModel. hide() keeps
     * the subject itself from being reached through the chain.
     */
    override fun onStart() {
        super.onStart()

        (viewModel as DefaultPromptActivationViewModel).effects
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive(this::executeEffect)
            .addTo(compositeDisposable)
    }

    override fun onStop() {
        // The same set holds the effects subscription and every subscribeTo result, so all of them
        // are disposed here, and onStart subscribes to effects afresh.
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun executeEffect(effect: PromptActivationViewEffect) {
        when (effect) {
            is PromptActivationViewEffect.NavigateTo -> subscribeTo(navigatorBackstack.goTo(effect.screen))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scope = scope
        viewModel = scope.getSingle(PromptActivationViewModel::class.java, "")
        schedulerProvider = scope.getSingle(SchedulerProvider::class.java, "")

        val activationNowButton =
            requireView().findViewById<MaterialButton>(R.id.kui_pa_b_activation_now)
        activationNowButton.setOnClickListener {
            subscribeTo(viewModel.onAction(PromptActivationViewAction.OnActivateDeviceNowClicked))
        }

        val requestCodeNowButton =
            requireView().findViewById<MaterialButton>(R.id.kui_pa_b_request_code_now)
        requestCodeNowButton.setOnClickListener {
            subscribeTo(viewModel.onAction(PromptActivationViewAction.OnNoCodeReceivedClicked))
        }
    }

    /**
     * Subscribes on the io scheduler, logs failures with Timber and adds the disposable to the set
     * that onStop clears.
     */
    fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { Timber.e(it) }
            ).addTo(compositeDisposable)
    }

    /**
     * Always claims the back press, so onBackPressed below decides what back does on this screen.
     */
    override fun isHandlingBackPress(): Boolean {
        return true
    }

    override fun onBackPressed(activity: Activity) {
        finishOnBackNavigationInterceptor.onBackPressed(activity)
    }
}
