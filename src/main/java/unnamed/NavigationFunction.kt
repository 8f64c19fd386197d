/*
 * RxJava function that hands an external activity screen to the navigation chosen by id: 0 to the
 * sign-up view model's backstack goTo, 1 to the status-check view model's navigateTo with false.
 * Other ids throw.
 */
package unnamed

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl

import io.reactivex.functions.Function

class NavigationFunction(private val id: Int, private val capture: Any): Function<ExternalActivity, Any?> {

    override fun apply(screen: ExternalActivity): Any? = when(id) {
        0 -> ((capture as PlanSignUpViewModelImpl).navigatorBackstack as ABPNavigatorBackstackImpl).goTo(screen)
        1 -> (capture as PlanSignUpStatusCheckViewModelImpl).navigateTo(screen, false)
        else -> throw NullPointerException()
    }
}
