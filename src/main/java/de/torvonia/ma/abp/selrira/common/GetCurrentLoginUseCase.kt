/*
 * Reads one value from the credential holder's subject and emits it only when it holds a login and
 * password.
 */
package de.torvonia.ma.abp.selrira.common

import de.torvonia.ma.abp.credentials.Credentials
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.selrira.SelriraException

import io.reactivex.Single

open class GetCurrentLoginUseCase constructor(private val credentialHolder: CredentialHolder) {

    fun getCurrentLogin(): Single<Credentials.LoginAndPassword> {
        // Fails with UserNotLoggedIn when the first value is another credential type, or when the
        // subject completes without emitting.
        return credentialHolder.subject
            .hide()
            .take(1)
            .firstElement()
            .filter { it is Credentials.LoginAndPassword }
            .cast(Credentials.LoginAndPassword::class.java)
            .switchIfEmpty(Single.error(SelriraException.UserNotLoggedIn))
    }
}
