/*
 * On app reset, with last priority, emits Credentials.None to the holder's subject and then
 * deletes the stored credentials. Nothing runs until the Completable is subscribed.
 */
package de.torvonia.ma.abp.credentials

import de.torvonia.ma.abp.core.AppReset

import io.reactivex.Completable

class AppResetCallback(private val credentialHolder: CredentialHolder) : AppReset.Callback(AppReset.Priority.Last) {
    override fun onAppReset(): Completable {
        return Completable.fromAction {
            credentialHolder.subject.onNext(Credentials.None)
            credentialHolder.storage.remove()
        }
    }
}
