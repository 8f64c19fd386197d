/*
 * User actions and load requests sent to the connect-fitness-app screen.
 */
package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

sealed class ConnectFitnessAppAction {
    object ConnectApp : ConnectFitnessAppAction()
    object NotNow : ConnectFitnessAppAction()
    object LoadConnectFitnessAppData : ConnectFitnessAppAction()
}
