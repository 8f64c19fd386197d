/*
 * Wraps the error effect whose tariff name fills the error dialog's title.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

class PlanSignUpStatusCheckViewEffect {
    data class ShowPoliceStatusLoadingError(val tarifName: String)
}
