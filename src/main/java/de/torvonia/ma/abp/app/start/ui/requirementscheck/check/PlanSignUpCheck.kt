/*
 * Decides whether the plan sign-up flow needs user interaction on an activated device, and maps
 * the current police action to the screen to open. Both methods cast the injected use case to
 * CheckPoliceUseCaseImpl and read its policeAction Single. isInteractionRequired reads and writes
 * the shared flag in LastCheckInteractionRequiredHolder, so the police action is only queried
 * while that flag is true. Once false is stored, later calls return false without querying until
 * the flag is set to true again.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import de.torvonia.ma.abp.plansignup.CheckPoliceUseCase
import de.torvonia.ma.abp.plansignup.CheckPoliceUseCaseImpl
import de.torvonia.ma.abp.plansignup.PoliceAction

import io.reactivex.Single

import timber.log.Timber

class PlanSignUpCheck(
    private val checkPoliceUseCase: CheckPoliceUseCase,
    private val isDeviceActivatedUseCase: IsDeviceActivatedUseCase,
    private val lastCheckInteractionRequiredHolder: LastCheckInteractionRequiredHolder
) : Check() {

    override val id = ID.PLAN_SIGN_UP

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        // This method requires the injected use case to be a CheckPoliceUseCaseImpl. Unlike in
        // isInteractionRequired, an error from policeAction reaches the subscriber here unchanged.
        return (checkPoliceUseCase as CheckPoliceUseCaseImpl).policeAction
            .flatMap { policeResult ->
                Timber.tag(PlanSignUpCheck::class.java.simpleName).w("PoliceAction: %s", policeResult)
                // Every action except GO_TO_ERROR pairs its screen with this same NEW_HISTORY
                // direction.
                val redirectDestination = NavDirection.NEW_HISTORY
                Single.just(
                    when (policeResult) {
                        PoliceAction.GO_TO_SIGN_IN_PROCESS -> PlanSignUpModule.PlanSignUp to redirectDestination
                        PoliceAction.GO_TO_POLICE_IS_IN_PROCESSING -> DashboardModule.Dashboard to redirectDestination
                        PoliceAction.GO_TO_POLICE_REFRESH_POLLING -> PlanSignUpModule.PlanSignUpStatusCheck to redirectDestination
                        PoliceAction.GO_TO_QUESTIONNAIRE_INITIAL -> PlanSignUpModule.InitialQuestionnaire to redirectDestination
                        PoliceAction.GO_TO_QUESTIONNAIRE_FOLLOWUP -> PlanSignUpModule.FollowupQuestionnaire() to redirectDestination
                        PoliceAction.GO_TO_DASHBOARD -> DashboardModule.Dashboard to redirectDestination
                        // The error action is the only one that returns no navigation direction;
                        // in processing and Dashboard both lead to the dashboard.
                        PoliceAction.GO_TO_ERROR -> PlanSignUpModule.PlanSignUpStatusCheck to null
                        PoliceAction.GO_TO_POLICE_CHANGED -> ChooseInsurerModule.ChooseInsurerScreen() to redirectDestination
                    }
                )
            }
    }

    override fun isInteractionRequired(): Single<Boolean> {
        return isDeviceActivatedUseCase.isDeviceActivated()
            .flatMap isSelriraActivated@{ isSelriraActivated ->
                if (isSelriraActivated && lastCheckInteractionRequiredHolder.interactionWasRequired) {
                    return@isSelriraActivated (checkPoliceUseCase as CheckPoliceUseCaseImpl)
                        .policeAction
                        .map {
                            // Only GO_TO_DASHBOARD means no interaction. For example,
                            // GO_TO_POLICE_REFRESH_POLLING or GO_TO_ERROR maps to true.
                            it != PoliceAction.GO_TO_DASHBOARD
                        }
                        // in case of any exception, cause user-interaction
                        .doOnError {
                            Timber.tag(PlanSignUpCheck::class.java.simpleName).w(it, "Could not determine status check, assuming user must interact")
                        }
                        .onErrorReturnItem(true)
                        // remember for following checks
                        .doOnSuccess {
                            // This runs after onErrorReturnItem, so a failed lookup also stores
                            // true.
                            lastCheckInteractionRequiredHolder.interactionWasRequired = it
                        }
                }
                return@isSelriraActivated Single.just(false)
            }
    }
}
