/*
 * Outcomes of a login or status check: one success object and a sealed Error hierarchy, so a when
 * over them can be exhaustive.
 */
package de.torvonia.ma.abp.onboarding.login

sealed class LoginResult {

    object Success : LoginResult()

    sealed class Error : LoginResult() {
        object UserPasswordWasChangeOrUserBlocked : Error()
        object MaintenanceInProgress : Error()
        object LoginOrPasswordNotCorrect : Error()
        object BackendIsNotAvailable : Error()
        object UserIsOffline : Error()
        object OgsActivationCodeWasNotProvided : Error()
        object UsePersonalInformationPermissionMissing : Error()
    }
}
