/*
 * Turns the local-storage consent screen's actions into Completables for the view to subscribe to.
 * Accepting or finally declining saves the choice through PersistanceUseCase, then navigates via
 * navigateToNextScreen. The first decline click only emits a confirmation-dialog effect, and the
 * info click opens a web view of the terms file. Effects go out through a PublishSubject that
 * observeEffects exposes read-only.
 */
package de.torvonia.ma.abp.onboarding.acceptlocalfiles

import android.content.res.Resources

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.onboarding.dsgvo.PersistanceUseCase
import de.torvonia.ma.abp.onboarding.ui.R

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class DefaultAcceptLocalFilesViewModel(
    private val persistanceUseCase: PersistanceUseCase,
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val resources: Resources
) : AcceptLocalFilesViewModel() {

    override fun onAction(action: AcceptLocalFilesViewAction): Completable {
        return when (action) {

            is AcceptLocalFilesViewAction.OnSaveDataLocalClicked -> {
                // fromAction defers the preference write until subscription, and andThen
                // subscribes to the navigation only after the write completes.
                Completable.fromAction { persistanceUseCase.shouldUseLocalStorage(true); }
                    .andThen(navigateToNextScreen(action.inOnboardingFlow))
            }

            is AcceptLocalFilesViewAction.OnDoNotSaveDataLocalClicked -> {
                // No preference changes here; opting out happens only on
                // OnDoNotStoreLocalDataDecision.
                Completable.fromAction { effects.onNext(AcceptLocalFilesViewEffect.ShowConfirmationDialog) }
            }

            is AcceptLocalFilesViewAction.OnMoreInformationClicked -> {
                // Inside onboarding the bottom bar is hidden and the progress bar shown; outside
                // onboarding it is the reverse.
                navigatorBackstack.goTo(
                    NavigationModule.WebViewScreen(
                        fileName = getCustomizationFileUseCase.getLocalDataTermFileName(),
                        actionBarTitle = resources.getString(R.string.dast_navigation_title),
                        showBottomNavBar = !action.inOnboardingFlow,
                        bottomNavBarTab = Tab.MORE,
                        showProgressBar = action.inOnboardingFlow,
                        onboardingProgress = OnboardingProgress.LOCAL_DATA_SCREEN
                    )
                )

            }

            is AcceptLocalFilesViewAction.OnDoNotStoreLocalDataDecision -> {
                 Completable.fromAction { persistanceUseCase.shouldUseLocalStorage(false); }
                    .andThen(navigateToNextScreen(action.inOnboardingFlow))
            }
        }
    }

    fun navigateToNextScreen(inOnboardingFlow : Boolean): Completable {
        // In onboarding the whole backstack is replaced by the dashboard, so back cannot return to
        // onboarding screens; otherwise the previous screen is restored.
        return if (inOnboardingFlow) {
            navigatorBackstack.setNewBackstack(listOf(DashboardModule.Dashboard))
        } else {
            navigatorBackstack.goBack()
        }
    }

    /**
     * A PublishSubject replays nothing, so an effect emitted before the view subscribes is lost.
     */
    val effects: PublishSubject<AcceptLocalFilesViewEffect> = PublishSubject.create()

    override fun observeEffects(): Observable<AcceptLocalFilesViewEffect> = effects.hide()
}
