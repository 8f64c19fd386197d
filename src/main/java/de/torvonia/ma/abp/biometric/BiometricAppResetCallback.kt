/*
 * When the app is reset, deletes the stored biometric preferences and the keystore key for the app
 * code; the work runs only once the returned Completable is subscribed.
 */
package de.torvonia.ma.abp.biometric

import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.encryption.AndroidKeyStore
import io.reactivex.Completable

open class BiometricAppResetCallback(
    val prefs: BiometricPreferences,
    val keyStore: AndroidKeyStore
) : AppReset.Callback() {

    override fun onAppReset(): Completable {
        return Completable.fromAction {
            prefs.modelStore.delete()
            keyStore.deleteKey("FINGERPRINT_KEYSTORE_KEY")
        }
    }

}
