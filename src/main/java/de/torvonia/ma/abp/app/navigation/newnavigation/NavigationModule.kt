package de.torvonia.ma.abp.app.navigation.newnavigation

import android.content.Intent
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import kotlinx.parcelize.Parcelize

/** Screens every module may go to: another app's activity, and a bundled file shown in the web view. */
abstract class NavigationModule : Screen() {

    /** Started with [intent]; with a [requestCode] its result comes back through the activity-result launcher. */
    @Parcelize
    class ExternalActivity(
        val intent: Intent,
        val requestCode: Int? = null,
        val skipAppCodeEntry: Boolean = false
    ) : NavigationModule()

    @Parcelize
    class WebViewScreen(
        val fileName: String,
        val actionBarTitle: String? = null,
        val showBottomNavBar: Boolean = false,
        val bottomNavBarTab: Tab? = null,
        val showProgressBar: Boolean = false,
        val onboardingProgress: OnboardingProgress = OnboardingProgress.NONE
    ) : NavigationModule()
}
