package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** Cancelling the bonus plan; the confirmation carries the chosen end date. */
sealed class ServiceTerminationModule : Screen() {

    @Parcelize
    object ServiceTermination : ServiceTerminationModule()

    @Parcelize
    class ServiceTerminationConfirmation(val timeStamp: Long) : ServiceTerminationModule()
}
