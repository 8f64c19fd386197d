package de.torvonia.ma.abp.biometric

import android.content.Context

import androidx.biometric.BiometricManager

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.encryption.AndroidKeyStore

/**
 * Exposes biometricPreferences and biometricManager so the callables in this package can reach
 * them directly.
 */
open class BiometricStatusManager(
    val context: Context,
    val customization: Customization,
    val biometricPreferences: BiometricPreferences,
    private val androidKeyStore: AndroidKeyStore,
    val biometricManager: BiometricManager
) {
    /** The app code encrypted for biometric unlock, empty when none is stored. */
    fun getEncryptedAppCode(): String = biometricPreferences.load().fingerprintCode

    /** Stores the encrypted app code and switches biometric unlock on. */
    fun saveCipherAppCode(cipherAppCode: String) {
        biometricPreferences.setFingerprintActivated(true)
        biometricPreferences.setFingerprintCode(cipherAppCode)
    }

    /** Preferences are cleared only when the key deletion reports success. */
    fun deleteKey(alias: String) {
        if (androidKeyStore.deleteKey(alias)) {
            biometricPreferences.setFingerprintCode("")
            biometricPreferences.setFingerprintActivated(false)
        }
    }

    fun setBiometricEnabled(enabled: Boolean) = biometricPreferences.setFingerprintActivated(enabled)

    /**
     * The state this app is in as seen from "fingerprint unlocking".
     */
    enum class AvailabilityState {
        /**
         * The ideal case. The user has enrolled fingers and the phone supports locking this app with them.
         */
        AVAILABLE,

        /**
         * The phone supports biometrics, but the user has no fingers enrolled. So we cant lock this app
         */
        NO_BIOMETRICS_ENROLLED,

        /**
         * The biometric hardware is currently unavailable.
         */
        NO_HARDWARE_AVAILABLE_TEMPORARY,

        /**
         * The device has no biometric hardware.
         */
        NO_HARDWARE_AVAILABLE
    }

}
