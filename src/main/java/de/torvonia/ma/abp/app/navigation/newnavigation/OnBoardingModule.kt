/*
 * Declares onboarding navigation screens; since Screen compares class names, their flag values
 * never make two instances of one screen unequal.
 */
package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.android.parcel.Parcelize

sealed class OnBoardingModule : Screen() {
    @Parcelize
    class LoginRegisterScreen(val inOnboardingFlow: Boolean) : OnBoardingModule()
    @Parcelize
    class AcceptLocalFiles(val inOnboardingFlow: Boolean, val insideMoreMenu: Boolean) : OnBoardingModule()

}
