/*
 * Screen shown when the app code has been invalidated, with a login button and custom back
 * handling. A tap submits NavigateToLogin to the view model and subscribes to the returned
 * Completable on the IO scheduler, observing it on the main scheduler. Errors are only logged.
 * Back handling is delegated to a FinishOnBackNavigationInterceptor instance, and this fragment
 * always reports that it handles back presses. Subscriptions are cleared together with the view.
 */
package de.torvonia.ma.abp.app.code.ui.codeinvalidated

import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.FinishOnBackNavigationInterceptor

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import magnet.getSingle

import timber.log.Timber

/**
 * Members of BackNavigationInterceptor that are not overridden here come from the delegated
 * FinishOnBackNavigationInterceptor.
 */
internal class AppCodeInvalidatedFragment : RedesignBaseFragment(R.layout.ac_fragment_appcode_invalidated), BackNavigationInterceptor by FinishOnBackNavigationInterceptor() {

    private val viewModel: AppCodeInvalidatedViewModel by lazy { scope.getSingle() }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle() }

    /**
     * Holds every click subscription until onDestroyView clears it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only NavigateToLogin is sent, and it replaces the backstack with the insurer selection.
        view.findViewById<MaterialButton>(R.id.ac_aif_b_login).setOnClickListener { viewModel.submit(
                AppCodeInvalidatedViewAction.NavigateToLogin)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(onError = Timber::e)
                .addTo(compositeDisposable)
        }
    }

    /**
     * The arguments are positional, so their order must match the ChromeConfiguration constructor.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(true, false, getString(R.string.acr_entered_too_often_title))

    /**
     * Returns true unconditionally, so every back press is claimed by this screen.
     */
    override fun isHandlingBackPress() = true

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
