/*
 * Hosts the permission-missing screen. Once its view exists, it fetches the view model and
 * scheduler provider from the scope, blocks the back button, wires the settings button and at once
 * asks the view model to check the permission. Every Completable from the view model goes through
 * subscribeTo. That method runs it on the io scheduler, delivers results on main, logs errors and
 * keeps the subscription in a disposable set that is cleared along with the view.
 */
package de.torvonia.ma.abp.selrira.ui.permissionmissing

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.selrira.ui.R

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class PermissionMissingFragment : RedesignBaseFragment(R.layout.kui_fragment_permission_missing) {

    lateinit var viewModel: PermissionMissingViewModel
    private val compositeDisposable = CompositeDisposable()
    lateinit var schedulerProvider: SchedulerProvider

    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.two_factor_request_activation_code_title),
            onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
        )
    }

    override fun onDestroyView() {
        // Clearing before super disposes pending checks and navigations so that none outlives the
        // view. The set stays usable for the next onViewCreated.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scope = scope
        viewModel = scope.getSingle(PermissionMissingViewModel::class.java, "")
        schedulerProvider = scope.getSingle(SchedulerProvider::class.java, "")

        // The callback is enabled from creation and tied to viewLifecycleOwner, so back presses
        // are swallowed only while this view exists, and the callback goes away with it.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing -> swallow press
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        val goToSettingsButton = requireView().findViewById<MaterialButton>(R.id.kui_pm_b_go_to_settings)
        goToSettingsButton.setOnClickListener {
            subscribeTo(viewModel.onAction(PermissionMissingViewAction.OnOpenSettingsClicked))
        }

        // This runs on every view creation, so coming back to this screen checks the permission
        // again.
        subscribeTo(viewModel.onAction(PermissionMissingViewAction.CheckPermission))

    }

    fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) }
            ).addTo(compositeDisposable)
    }
}
