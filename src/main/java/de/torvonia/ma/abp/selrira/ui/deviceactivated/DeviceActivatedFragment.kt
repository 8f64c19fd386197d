/*
 * Shows the device-activated screen and wires its start button to the view model. A click runs the
 * view model's action on a single-thread scheduler. The resulting effect comes back through the
 * effects stream on the main thread and replaces the navigation backstack with the chosen screen.
 * All subscriptions go into one CompositeDisposable that is cleared when the view is destroyed.
 * The view model and scheduler provider are only set in onViewCreated, so nothing may use them
 * before that.
 */
package de.torvonia.ma.abp.selrira.ui.deviceactivated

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

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import magnet.internal.MagnetScope

import timber.log.Timber

class DeviceActivatedFragment : RedesignBaseFragment(R.layout.kui_fragment_device_activated) {
    /**
     * Collects the subscriptions of this fragment; it is cleared in [onDestroyView].
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Resolved from the Magnet scope on first use, which happens only when a NavigateTo effect
     * arrives.
     */
    private val navigatorBackstack: ABPNavigatorBackstack by lazy {
        (scope as MagnetScope).getSingle(ABPNavigatorBackstack::class.java, "")
    }

    /**
     * The view model associated with this fragment.
     *
     * It is retrieved from Magnet (see [onViewCreated]).
     */
    private lateinit var viewModel: DeviceActivatedViewModel

    /**
     * Provides the [io.reactivex.Scheduler]s for the RxJava operations.
     */
    private lateinit var schedulerProvider: SchedulerProvider

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the current subscriptions but keeps the container usable, so a
        // recreated view can add new ones.
        compositeDisposable.clear()
    }

    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.two_factor_request_activation_code_title),
            onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val magnetScope = scope as MagnetScope

        // The code below casts this to DefaultDeviceActivatedViewModel, so the scope must provide
        // that class; any other implementation throws ClassCastException.
        viewModel = magnetScope.getSingle(DeviceActivatedViewModel::class.java, "")
        schedulerProvider = magnetScope.getSingle(SchedulerProvider::class.java, "")

        // Each click starts a new subscription and so emits one more effect; errors are only
        // logged.
        requireView().findViewById<MaterialButton>(R.id.kui_da_b_start).setOnClickListener {
            (this@DeviceActivatedFragment.viewModel as DefaultDeviceActivatedViewModel)
                .onAction(DeviceActivatedViewAction.OnUseAppClicked)
                .subscribeOn(Schedulers.single())
                .subscribeBy(onError = Timber::e)
                .addTo(compositeDisposable)
        }
        (this@DeviceActivatedFragment.viewModel as DefaultDeviceActivatedViewModel)
            .effects
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive(this@DeviceActivatedFragment::executeEffects)
            .addTo(compositeDisposable)
    }

    /**
     * Called on the main thread; the backstack change is subscribed on io and its result observed
     * back on main.
     */
    private fun executeEffects(effect: DeviceActivatedViewEffect) {
        when (effect) {
            is DeviceActivatedViewEffect.NavigateTo -> navigatorBackstack.setNewBackstack(listOf(effect.screen))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(onError = Timber::e)
                .addTo(compositeDisposable)
        }
    }
}
