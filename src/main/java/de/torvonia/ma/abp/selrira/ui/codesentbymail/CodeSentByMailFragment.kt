package de.torvonia.ma.abp.selrira.ui.codesentbymail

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

class CodeSentByMailFragment : RedesignBaseFragment(R.layout.kui_fragment_code_sent_by_mail) {

    /**
     * Holds the effect subscription and every running completable; clear() in onStop keeps it
     * reusable after the next onStart.
     */
    private val compositeDisposable = CompositeDisposable()

    lateinit var schedulerProvider: SchedulerProvider
    /**
     * Both are assigned in onViewCreated, which the fragment lifecycle runs before onStart reads
     * them.
     */
    lateinit var viewModel: CodeSentByMailViewModel
    /**
     * Resolved from the scope only when the first effect arrives.
     */
    private val navigatorBackstack by lazy {
        scope.getSingle(ABPNavigatorBackstack::class.java)
    }

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.two_factor_request_activation_code_title),
            onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
        )

    override fun onStart() {
        // Effects emitted while the fragment is stopped are not replayed here; observeOn moves
        // handling to the main thread although the click action emits on an io thread.
        super.onStart()
        (viewModel as DefaultCodeSentByMailViewModel).effects
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive { executeEffect(it) }
            .addTo(compositeDisposable)
    }

    override fun onStop() {
        // This also cancels navigation completables still running.
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = scope.getSingle(CodeSentByMailViewModel::class.java)
        schedulerProvider = scope.getSingle(SchedulerProvider::class.java)

        // Closing leads back to the activation prompt
        view.findViewById<MaterialButton>(R.id.kui_csbm_b_ok).setOnClickListener {
            // Runs CloseWindowAction on io, pushing a NavigateTo into effects for executeEffect;
            // the cast throws if the scoped view model is another subclass.
            subscribeTo(Completable.fromAction(CloseWindowAction(viewModel as DefaultCodeSentByMailViewModel)))
        }
    }

    private fun executeEffect(effect: CodeSentByMailEffect) {
        // Used as an expression, this when fails to compile until a new effect subclass is
        // handled.
        val completable = when (effect) {
            is CodeSentByMailEffect.NavigateTo -> navigatorBackstack.goTo(effect.screen)
        }

        subscribeTo(completable)
    }

    fun subscribeTo(completable: Completable) {
        // Errors are only logged and never reach the caller.
        completable
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = {
                Timber.e(it)
            })
            .addTo(compositeDisposable)
    }
}
