/*
 * Credential states: a login with its password, or None.
 */
package de.torvonia.ma.abp.credentials

sealed class Credentials {
    data class LoginAndPassword(val login: String, val password: String) : Credentials()
    object None : Credentials()
}
