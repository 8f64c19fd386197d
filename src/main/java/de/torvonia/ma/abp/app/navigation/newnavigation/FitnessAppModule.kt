package de.torvonia.ma.abp.app.navigation.newnavigation

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import kotlinx.parcelize.Parcelize

/** The fitness app screens: the prompt to connect one and the tracker configuration. */
sealed class FitnessAppModule : Screen() {

    @Parcelize
    object ConnectFitnessApp : FitnessAppModule()

    /** [fitnessTrackerId] names a tracker to connect when the screen opens. */
    @Parcelize
    class FitnessAppConfiguration(
        val inOnboardingFlow: Boolean = false,
        val insideMoreMenu: Boolean = false,
        val fitnessTrackerId: FitnessTrackerId? = null
    ) : FitnessAppModule()
}
