/*
 * Register tab fragment that forwards button clicks and a resume-time check to RegisterViewModel
 * as actions, and renders the view model's state and effect streams. State picks which of two
 * button groups is shown; the only effect switches the host's pager to the login tab. Every
 * subscription goes into one CompositeDisposable that is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtils
import de.torvonia.ma.abp.onboarding.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

class RegisterFragment : BaseMagnetFragment(R.layout.onb_fragment_r_register) {
    /**
     * Resolved from the Magnet scope on first access, so scope must be ready by then; the same
     * holds for the two lookups below.
     */
    private val viewModel: RegisterViewModel by lazy {
        (scope as MagnetScope).getSingle(RegisterViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    private val keyboardUtils: KeyboardUtils by lazy {
        (scope as MagnetScope).getSingle(KeyboardUtils::class.java, "")
    }
    /**
     * clear() disposes the current subscriptions but keeps the container usable, so a recreated
     * view can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the check repeats whenever the user returns to this screen.
        subscribeTo(viewModel.onAction(RegisterViewAction.CheckMeineAOKAppActivated))
        keyboardUtils.hideKeyboard(this)
    }

    override fun onDestroyView() {
        // Cleared before super so no handler calls requireView() after the view is gone, which
        // would throw.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.onb_r_b_login).setOnClickListener {
            subscribeTo(viewModel.onAction(RegisterViewAction.OnLoginClicked))
        }

        requireView().findViewById<View>(R.id.onb_r_b_register_with_meine_aok_app).setOnClickListener {
            subscribeTo(viewModel.onAction(RegisterViewAction.OnRegisterClicked))
        }

        // Both register buttons send the same action; state shows only one of their groups at a
        // time.
        requireView().findViewById<View>(R.id.onb_r_b_register_without_meine_aok_app).setOnClickListener {
            subscribeTo(viewModel.onAction(RegisterViewAction.OnRegisterClicked))
        }

        // Subscribed on io and observed on main so handlers update views on the UI thread.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(::handleStateChange)
            .addTo(compositeDisposable)

        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(::handleEffect)
            .addTo(compositeDisposable)
    }

    private fun handleStateChange(viewState: RegisterViewState) {
        // The two groups are mutually exclusive: exactly one is VISIBLE and the other GONE.
        if (viewState.isShowingLoginToMeineAOKApp) {
            requireView().findViewById<View>(R.id.onb_group_with_meine_aok_app).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.onb_group_without_meine_aok_app).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.onb_group_with_meine_aok_app).visibility = View.GONE
            requireView().findViewById<View>(R.id.onb_group_without_meine_aok_app).visibility = View.VISIBLE
        }
    }

    private fun handleEffect(viewEffect: RegisterViewEffect) {
        when (viewEffect) {
            is RegisterViewEffect.GoToLoginTab -> {
                // The pager lives in the host activity; item 0 is the login tab, and the safe call
                // makes this a no-op if the pager is absent.
                requireActivity().findViewById<ViewPager2>(R.id.onb_lr_view_pager)?.setCurrentItem(0, true)
            }
        }
    }

    /**
     * No observeOn here because completion triggers no UI work; the onError handler logs failures
     * instead of leaving them unhandled.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = Timber::e
            ).addTo(compositeDisposable)
    }

}
