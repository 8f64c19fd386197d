/*
 * Runs the blocking registration call when the surrounding Single subscribes, and turns its
 * outcome into a LoginResult. The credentials are normalised and passed to the connection handler.
 * They are stored only when registration succeeds. A RegistrationException is never propagated; it
 * is converted into one of four error results.
 */
package de.torvonia.ma.abp.onboarding.login

import de.torvonia.ma.abp.legacy.compatibility.RegistrationException
import de.torvonia.ma.abp.odata.client.DefaultConnectionHandler
import java.util.Locale
import java.util.concurrent.Callable
import timber.log.Timber

class RegisterUserCallable(
    private val loginUseCase: LoginUseCase,
    private val username: CharArray,
    private val password: CharArray,
) : Callable<LoginResult> {

    override fun call(): LoginResult {
        return try {
            // The user name is joined, uppercased with German rules and then trimmed, so " abc "
            // becomes "ABC"; the password below is only trimmed and keeps its case.
            val login = username.joinToString(separator = "").uppercase(Locale.GERMANY).trim()
            val pass = password.joinToString(separator = "").trim()

            val defaultConnectionHandler = loginUseCase.connectionHandler as DefaultConnectionHandler
            val isLoggedIn = defaultConnectionHandler.registerUserSync(login, pass)
            if (isLoggedIn) {
                // The normalised values, not the raw arrays, are stored.
                loginUseCase.credentialHolder.setLoginAndPassword(login, pass)
                LoginResult.Success
            } else {
                LoginResult.Error.LoginOrPasswordNotCorrect
            }
        } catch (e: RegistrationException) {
            val mapLoginErrorUseCase = loginUseCase.mapLoginErrorUseCase
            val exception = RegistrationException(e, e.httpStatusCode, e.message)
            Timber.e("User login failed: $exception")
            // Offline first, then wrong credentials (HTTP 401 or invalid input), then maintenance
            when {
                !mapLoginErrorUseCase.networkManager.determineCurrentState() ->
                    LoginResult.Error.UserIsOffline
                // Reached only when the device is online, so an offline failure with 401 still
                // reports UserIsOffline.
                exception.message.orEmpty().contains("401") || e.cause is IllegalArgumentException ->
                    LoginResult.Error.LoginOrPasswordNotCorrect
                mapLoginErrorUseCase.maintenanceInfoHelper.isMaintenanceActiveNow() ->
                    LoginResult.Error.MaintenanceInProgress
                else ->
                    LoginResult.Error.BackendIsNotAvailable
            }
        }
    }
}
