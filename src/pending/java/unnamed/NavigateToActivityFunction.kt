/*
 * Maps an ExternalActivity arriving in an RxJava chain to a navigation call on the view model in
 * captured, with selector naming the view model type. Most cases push the activity with goTo on
 * the backstack implementation. Cases 2 and 3 may replace the top entry instead. Case 4 hands off
 * to the selected-bank view model, and case 12 sets a new backstack. Whatever the navigation call
 * returns is the function's result.
 */
package unnamed

import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelImpl
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewState
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelImpl
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImpl
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewModelImpl
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf

import io.reactivex.functions.Function

/** Navigates to an external activity; [selector] picks the view model type held in [captured]. */
class NavigateToActivityFunction(
    val selector: Int,
    val captured: Any?
) : Function<Any?, Any?>
{
    override fun apply(o: Any?): Any?
    {
        return when (selector)
        {
            // Selector 1 does exactly what 0 does, and selectors 7 to 10 likewise all do the same
            // for the login view model.
            0 ->
                ((((captured as EnterAppCodeViewModelImpl)?.navigator as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            1 ->
                ((((captured as EnterAppCodeViewModelImpl)?.navigator as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            // Replaces the top entry of the backstack rather than pushing a new one.
            2 ->
                (((((captured as BankSelectionViewModelImpl)?.navigatorBackstack as ABPNavigatorBackstackImpl))
                    .replaceTop((o as ExternalActivity))))
            3 ->
            {
                // The state subject must already hold a value. If it is empty, the elvis throws
                // IllegalArgumentException before any navigation happens.
                val viewModel = (captured as BankSelectionViewModelImpl)

                // During onboarding the current screen is replaced instead of stacked
                return if (((viewModel.stateSubject.value
                        ?: throw IllegalArgumentException("Required value was null.".toString())) as BankSelectionViewState).isOnboardingProcess)
                    (((viewModel.navigatorBackstack as ABPNavigatorBackstackImpl)
                        .replaceTop((o as ExternalActivity))))
                else
                    (((viewModel.navigatorBackstack as ABPNavigatorBackstackImpl)
                        .goTo((o as ExternalActivity))))
            }
            // Here navigation goes through the view model's own navigateToScreen, not straight
            // through a backstack.
            4 ->
                ((captured as SelectedBankViewModelImpl)?.navigateToScreen((o as ExternalActivity)))
            5 ->
                ((((captured as ChangeTaxIdViewModelImpl)?.abpNavigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            6 ->
                ((((captured as NewsDetailsViewModelImpl)?.abpNavigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            7 ->
                ((((captured as DefaultLoginViewModel)?.navigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            8 ->
                ((((captured as DefaultLoginViewModel)?.navigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            9 ->
                ((((captured as DefaultLoginViewModel)?.navigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            10 ->
                ((((captured as DefaultLoginViewModel)?.navigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            11 ->
                ((((captured as RegisterViewModelImpl)?.navigatorBackstack as ABPNavigatorBackstackImpl)).goTo((o as ExternalActivity)))
            // The backstack is set to exactly two screens, the dashboard first and then the
            // activity. listOf here is the function imported from the status level overview
            // package, not Kotlin's standard one.
            12 ->
                ((captured as PlanSignUpViewModelImpl).navigatorBackstack as ABPNavigatorBackstackImpl).setNewBackstack(listOf<Screen>(DashboardModule.Dashboard, (o as ExternalActivity)))
            else -> null!!
        }
    }
}
