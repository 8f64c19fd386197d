/*
 * States for the connect-fitness-app screen, which is either loading or shown with
 * tracker-connection status.
 */
package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

sealed class ConnectFitnessAppEffect {

    object ShowLoadingConnectFitnessAppView : ConnectFitnessAppEffect()

    data class ShowConnectFitnessAppView(val isAnyFitnessTrackerConnected: Boolean = false) :
        ConnectFitnessAppEffect()
}
