/*
 * Lists the user intents the more-menu screen can send: a state refresh, biometric and
 * local-storage setting changes, and requests to open contact, help, legal, licence, tax ID, app
 * code, device activation and plan cancellation screens.
 */
package de.torvonia.ma.abp.moremenu.ui

sealed class MoreMenuViewAction {

    /**
     * None of these objects carries data, so each action is a singleton and a handler matches it
     * by type alone.
     */
    object RefreshState : MoreMenuViewAction()

    object ToggleUseBiometric : MoreMenuViewAction()
    object OpenSecuritySettings : MoreMenuViewAction()
    object DisableUseBiometric : MoreMenuViewAction()
    object ToggleUseLocalStorage : MoreMenuViewAction()
    object OpenLocalStorageDetails : MoreMenuViewAction()

    object OpenContact : MoreMenuViewAction()
    object ReportBarrier : MoreMenuViewAction()
    object OpenHelp : MoreMenuViewAction()

    object OpenAccessibilityPolicy : MoreMenuViewAction()
    object OpenTermsOfUse : MoreMenuViewAction()
    object OpenConditionsOfParticipation : MoreMenuViewAction()
    object OpenStatusLevel : MoreMenuViewAction()
    object OpenPrivacyPolicy : MoreMenuViewAction()

    object OpenImprint : MoreMenuViewAction()
    object OpenLicenses : MoreMenuViewAction()
    object OpenAppCodeGuidelines : MoreMenuViewAction()

    object OpenConnectFitApp : MoreMenuViewAction()

    object OpenChangeAppCode : MoreMenuViewAction()
    object OpenChangeTaxID : MoreMenuViewAction()
    object OpenTaxIdDetails : MoreMenuViewAction()

    object OpenDeviceActivationInfo : MoreMenuViewAction()
    object OpenCancelPlan : MoreMenuViewAction()
}
