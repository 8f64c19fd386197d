/*
 * Shows the activation-failed screen and wires its contact button to the view model. A click runs
 * processAction as a Completable. On success the view model pushes a NavigateTo effect through its
 * subject. The fragment observes that subject between onStart and onStop and turns each effect
 * into a backstack navigation. Every subscription goes into one CompositeDisposable that onStop
 * clears, so work still pending when the screen stops is dropped.
 */
package de.torvonia.ma.abp.selrira.ui.activationfailed

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.webview.subscribeKeepActive
import de.torvonia.ma.abp.selrira.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Fragment for the Activation Failed screen.
 * Navigation is handled as effects.
 */
internal class ActivationFailedFragment : RedesignBaseFragment(R.layout.kui_fragment_activation_failed) {

    private val viewModel by lazy { scope.getSingle(ActivationFailedViewModel::class.java, "") }

    private val schedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }

    private val navigatorBackstack by lazy { scope.getSingle(ABPNavigatorBackstack::class.java, "") }

    /**
     * Holds the effect stream and every action or navigation Completable. Using clear() rather
     * than dispose() lets onStart add to it again after a restart.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun executeEffect(effect: ActivationFailedViewEffect) {
        when (effect) {
            is ActivationFailedViewEffect.NavigateTo -> subscribeTo(navigatorBackstack.goTo(effect.screen))
        }
    }

    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            true,
            true,
            getString(R.string.two_factor_request_activation_code_title),
            true,
            OnboardingProgress.SELRIRA_SCREEN
        )
    }

    /**
     * The effects subject is a PublishSubject that does not replay, so an effect emitted while the
     * fragment is stopped is lost. Both casts to DefaultActivationFailedViewModel expect the scope
     * to supply that class.
     */
    override fun onStart() {
        super.onStart()
        (viewModel as DefaultActivationFailedViewModel).observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive(::executeEffect)
            .addTo(compositeDisposable)
    }

    override fun onStop() {
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.kui_activation_failed_contact).setOnClickListener {
            subscribeTo(
                (viewModel as DefaultActivationFailedViewModel)
                    .processAction(ActivationFailedViewAction.OnContactClicked)
            )
        }
    }

    /**
     * Errors are only logged. For example, a missing insurer contact form fails with
     * IllegalStateException, which goes to Timber and leaves the screen unchanged.
     */
    private fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
            .addTo(compositeDisposable)
    }
}
