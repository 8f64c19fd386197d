/*
 * Shows the screen that follows a request for an activation code, with three buttons that each
 * lead to another screen. Button clicks become actions passed to the view model, and each
 * resulting Completable runs through subscribeTo. The view model answers by pushing navigation
 * effects onto its effects subject, which onStart subscribes to and forwards to the backstack
 * navigator. onStart also queries whether the user is activated in Meine AOK and adjusts the
 * button and body text. All subscriptions share one CompositeDisposable that onStop clears.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.webview.subscribeKeepActive
import de.torvonia.ma.abp.selrira.ui.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CodeSentByOgsFragment : RedesignBaseFragment(R.layout.kui_fragment_code_sent_by_ogs) {
    private lateinit var viewModel: CodeSentByOgsViewModel
    /**
     * Holds the effect, state and click subscriptions, so clearing it in onStop also cancels any
     * click work still running.
     */
    private val compositeDisposable = CompositeDisposable()
    private val navigatorBackstack: ABPNavigatorBackstack by lazy {
        scope.getSingle(ABPNavigatorBackstack::class.java)
    }

    private lateinit var schedulerProvider: SchedulerProvider

    override val chromeConfig: ChromeConfiguration get() =
        ChromeConfiguration(
            true,
            false,
            actionBarTitle = getString(R.string.two_factor_request_activation_code_title),
            onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
        )

    /**
     * onViewCreated runs before onStart, so viewModel and schedulerProvider are set by the time
     * they are read here.
     */
    override fun onStart() {
        super.onStart()
        (viewModel as DefaultCodeSentByOgsViewModel).effects
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive(this::executeEffects)
            .addTo(compositeDisposable)
        (viewModel as DefaultCodeSentByOgsViewModel).isMeineAokUserActivatedUseCase.isUserActivatedInMeineAok().flatMapObservable {
            Observable.just(CodeSentByOgsViewState(it))
        }.observeOn(schedulerProvider.main())
            .subscribeBy(onNext = ::renderState)
            .addTo(compositeDisposable)
    }

    override fun onStop() {
        // clear() rather than dispose() keeps the container usable for the next onStart.
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = scope.getSingle(CodeSentByOgsViewModel::class.java)
        schedulerProvider = scope.getSingle(SchedulerProvider::class.java)
        requireView().findViewById<MaterialButton>(R.id.kui_to_my_aok_button).setOnClickListener { subscribeTo(viewModel.onAction(CodeSentByOgsViewAction.OnGoToMyAokClicked)) }
        requireView().findViewById<MaterialButton>(R.id.kui_activate_now).setOnClickListener { subscribeTo(viewModel.onAction(CodeSentByOgsViewAction.OnActivateDeviceNowClicked)) }
        requireView().findViewById<MaterialButton>(R.id.kui_request_code_now).setOnClickListener { subscribeTo(viewModel.onAction(CodeSentByOgsViewAction.OnNoCodeReceivedClicked)) }
    }

    private fun renderState(state: CodeSentByOgsViewState) {
        // With no activation the layout's default texts stay as they are.
        if (state.isMeineAokActivated) {
            requireView().findViewById<MaterialButton>(R.id.kui_to_my_aok_button).setText(R.string.meine_aok_app)
            requireView().findViewById<MaterialTextView>(R.id.kui_cso_mtv_body).setText(R.string.two_factor_activation_code_received_by_meine_aok_app_text)
        }
    }

    private fun executeEffects(effect: CodeSentByOgsViewEffect.NavigateTo) {
        subscribeTo(navigatorBackstack.goTo(effect.screen))
    }

    /**
     * Work runs on the io scheduler and errors are only logged, so a failed navigation leaves the
     * screen unchanged.
     */
    fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }
}
