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
        // The injected use case must be a CheckPoliceUseCaseImpl, or this cast throws
        // ClassCastException.
        return (checkPoliceUseCase as CheckPoliceUseCaseImpl).policeAction
            .flatMap { policeResult ->
                Timber.tag(PlanSignUpCheck::class.java.simpleName).w("PoliceAction: %s", policeResult)
                val redirectDestination = NavDirection.NEW_HISTORY
                // The when is used as a value, so it must cover every PoliceAction; a new action
                // needs its own branch here.
                Single.just(
                    when (policeResult) {
                        PoliceAction.PlanSignUp -> PlanSignUpModule.PlanSignUp to redirectDestination
                        PoliceAction.Pending -> DashboardModule.Dashboard to redirectDestination
                        PoliceAction.PlanSignUpStatusCheck -> PlanSignUpModule.PlanSignUpStatusCheck to redirectDestination
                        PoliceAction.InitialQuestionnaire -> PlanSignUpModule.InitialQuestionnaire to redirectDestination
                        PoliceAction.FollowupQuestionnaire -> PlanSignUpModule.FollowupQuestionnaire() to redirectDestination
                        PoliceAction.Dashboard -> DashboardModule.Dashboard to redirectDestination
                        // Rejected is the only action that returns no navigation direction;
                        // Pending and Dashboard both lead to the dashboard.
                        PoliceAction.Rejected -> PlanSignUpModule.PlanSignUpStatusCheck to null
                        PoliceAction.ChooseInsurer -> ChooseInsurerModule.ChooseInsurerScreen() to redirectDestination
                    }
                )
            }
    }

    /**
     * The police status is only fetched when the device is activated and the previous check
     * required interaction; otherwise this yields false.
     */
    override fun isInteractionRequired(): Single<Boolean> {
        return isDeviceActivatedUseCase.isDeviceActivated()
            .flatMap isSelriraActivated@{ isSelriraActivated ->
                if (isSelriraActivated && lastCheckInteractionRequiredHolder.interactionWasRequired) {
                    return@isSelriraActivated (checkPoliceUseCase as CheckPoliceUseCaseImpl)
                        .police
                        .map {
                            // Every action except Dashboard counts as needing interaction.
                            it.policeAction != PoliceAction.Dashboard
                        }
                        // in case of any exception, cause user-interaction
                        .doOnError {
                            it.report(
                                throwableTag = log,
                                explicitLogMessage = "Could not determine status check, assuming user must interact"
                            )
                        }
                        .onErrorReturnItem(true)
                        // remember for following checks
                        .doOnSuccess {
                            // This runs after onErrorReturnItem, so a failed lookup is also stored
                            // as true.
                            lastCheckInteractionRequiredHolder.interactionWasRequired = it
                        }
                }
                // On this path the holder is left unchanged.
                return@isSelriraActivated Single.just(false)
            }
    }
}
