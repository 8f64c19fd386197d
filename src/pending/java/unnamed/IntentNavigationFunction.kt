/*
 * Turns an emitted value into a navigation step for one of five view models. apply casts its input
 * to an Intent and wraps it in ExternalActivity together with the fixed value 1256. It passes that
 * to goTo on the target's backstack and returns whatever goTo returns. The caseId given at
 * construction decides which view model type target is cast to, so caseId and target must be
 * paired to match; a mismatch fails with ClassCastException.
 */
package unnamed

import android.content.Intent

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImpl
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl

import io.reactivex.functions.Function

/**
 * Opens the given intent as an external activity on the navigator backstack of the
 * captured view model, which is selected by [caseId].
 */
class IntentNavigationFunction(
    private val caseId: Int,
    private val target: Any
) : Function<Any, Any> {

    /**
     * An input that is not an Intent fails the cast inside the chosen branch, before goTo is
     * reached.
     */
    override fun apply(activityIntent: Any): Any {
        return when (caseId) {
            // Cases 0 and 1 go through the field navigatorBackstack, while cases 2 to 4 use the
            // field named abpNavigatorBackstack.
            0 -> {
                (target as ActivityDetailsViewModelImpl).navigatorBackstack.goTo(
                    ExternalActivity(
                        activityIntent as Intent, 1256
                    )
                )
            }
            1 -> {
                (target as FitnessAppConfigurationViewModelImpl).navigatorBackstack.goTo(
                    ExternalActivity(
                        activityIntent as Intent, 1256
                    )
                )
            }
            2 -> {
                (target as DefaultActivateDeviceViewModel).abpNavigatorBackstack.goTo(
                    ExternalActivity(
                        activityIntent as Intent, 1256
                    )
                )
            }
            3 -> {
                (target as DefaultActivationRequestViewModel).abpNavigatorBackstack.goTo(
                    ExternalActivity(
                        activityIntent as Intent, 1256
                    )
                )
            }
            4 -> {
                (target as ScanQRcodeContentViewModelImpl).abpNavigatorBackstack.goTo(
                    ExternalActivity(
                        activityIntent as Intent, 1256
                    )
                )
            }
            else -> throw NullPointerException()
        }
    }
}
