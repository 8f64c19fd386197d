package de.torvonia.ma.abp.biometric

import io.reactivex.Completable

open class ResetBiometricUseCaseImpl(private val biometricStatusManager: BiometricStatusManager) {

    /** Deletes the fingerprint key and with it the stored encrypted app code. */
    fun resetFingerprintAuthentication(): Completable =
        Completable.fromAction { biometricStatusManager.deleteKey("FINGERPRINT_KEYSTORE_KEY") }
}
