/*
 * Bundles the collaborators of the login flow and chains its three steps: removing the stored
 * connection id, registering the credentials synchronously inside a callable, and passing a
 * successful result on to the user status check.
 */
package de.torvonia.ma.abp.onboarding.login

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.odata.client.IConnectionHandler
import de.torvonia.ma.abp.odata.client.appcid.RemoveAppCidUseCase
import io.reactivex.Single

/**
 * The fields are public because RegisterUserCallable and CheckUserStatusMapper receive this whole
 * instance and read the collaborators they need from it.
 */
open class LoginUseCase(
    val connectionHandler: IConnectionHandler,
    val mapLoginErrorUseCase: MapLoginErrorUseCase,
    val checkUserStatusUseCase: CheckUserStatusUseCase,
    val removeAppCidUseCase: RemoveAppCidUseCase,
    val credentialHolder: CredentialHolder,
    val networkManager: NetworkManager,
) {
    /** Registers the user with the backend, after removing an old connection id, and then checks the user's status. */
    open fun login(userName: CharArray, password: CharArray): Single<LoginResult> =
        removeAppCidUseCase.removeAppCid()
            .andThen(Single.fromCallable(RegisterUserCallable(this, userName, password)))
            .flatMap(RxFunctionAdapter(CheckUserStatusMapper(this)))
}
