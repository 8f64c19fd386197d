package de.torvonia.ma.abp.core.android.ui.util

import de.torvonia.ma.abp.core.android.ui.Tab

/**
 * Configuration of the chrome (action bar, progress bar, onboarding progress, bottom navigation bar).
 */
data class ChromeConfiguration(
    /** Show the action bar */
    val showActionBar: Boolean = false,
    /** Show the up button on the action bar **/
    val showActionBarUpButton: Boolean = true,
    /** Title of the action bar, may be null */
    val actionBarTitle: String? = null,
    /** Show the progress bar */
    val showProgressBar: Boolean = false,
    /** Progress of the onboarding progress bar */
    val onboardingProgress: OnboardingProgress = OnboardingProgress.NONE,
    /** Show the bottom navigation bar */
    val showBottomNavigationBar: Boolean = false,
    /** Selected item of the bottom navigation bar */
    val bottomNavigationSelectedItem: Tab? = null,
    /** Allow screenshots */
    val allowScreenshots: Boolean = true,
)
