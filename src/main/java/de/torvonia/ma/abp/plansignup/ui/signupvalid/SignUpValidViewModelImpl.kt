/*
 * Holds the fitness check use case, the insurer customization and the navigation backstack as
 * public properties, which SignUpValidFragment reads directly after casting.
 */
package de.torvonia.ma.abp.plansignup.ui.signupvalid

import de.torvonia.ma.abp.app.navigation.usecase.FitnessAvailabilityCheckUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.customization.Customization

open class SignUpValidViewModelImpl(
    val fitnessAvailabilityCheckUseCase: FitnessAvailabilityCheckUseCase,
    val customization: Customization,
    val navigatorBackstack: ABPNavigatorBackstack
) : SignUpValidViewModel()
