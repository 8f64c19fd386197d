/*
 * Shows a sign-up confirmation screen whose call-to-action button replaces the navigation
 * backstack with a single follow-up screen. The view model and scheduler provider are resolved
 * lazily from the fragment's scope. On click, the view model is cast to its implementation to
 * reach the insurer customization, the fitness availability use case and the backstack. The
 * backstack change is subscribed on the IO scheduler and any error is only logged. The
 * subscription sits in a disposable container that is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.plansignup.ui.signupvalid

import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.plansignup.ui.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class SignUpValidFragment : RedesignBaseFragment(R.layout.psu_fragment_signup_valid) {

    private val viewModel: SignUpValidViewModel by lazy {
        scope.getSingle(SignUpValidViewModel::class.java, "")
    }

    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.enroll_transfered_title),
            showActionBarUpButton = true,
            onboardingProgress = OnboardingProgress.TARIFF_ENROLLMENT_SCREEN,
        )
    }

    private val compositeDisposable = CompositeDisposable()
    override fun onDestroyView() {
        super.onDestroyView()
        // Using clear rather than dispose keeps the container usable, so subscriptions added after
        // the view is recreated are kept rather than disposed at once.
        compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView()) {
            findViewById<MaterialButton>(R.id.psu_svf_mb_cta).setOnClickListener {
                // This cast throws ClassCastException if the scope supplies a different
                // SignUpValidViewModel subclass.
                val viewModelImpl = viewModel as SignUpValidViewModelImpl
                // This is null when there is no customization or no fitness section, and the null
                // id is still passed to getFollowingScreen.
                val massnahmeId = viewModelImpl.customization.loadInsurerCustomization()?.fitness?.massnahmeId
                val screens = listOf(viewModelImpl.fitnessAvailabilityCheckUseCase.getFollowingScreen(massnahmeId))

                viewModelImpl.navigatorBackstack.setNewBackstack(
                    screens
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main())
                    .subscribeBy(onError = { Timber.e(it) })
                    .addTo(compositeDisposable)
            }
        }
    }

}
