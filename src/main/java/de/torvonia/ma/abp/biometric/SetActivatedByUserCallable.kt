/*
 * Saves the user's fingerprint-unlock choice through the status manager's BiometricPreferences
 * when called.
 */
package de.torvonia.ma.abp.biometric

import java.util.concurrent.Callable

/**
 * Stores whether the user activated fingerprint unlocking.
 */
class SetActivatedByUserCallable<V>(
    private val statusManager: BiometricStatusManager,
    private val isActivatedByUser: Boolean
) : Callable<Any> {
    override fun call(): Any {
        statusManager.biometricPreferences.setFingerprintActivated(isActivatedByUser)
        // Unit only marks completion.
        return Unit
    }
}
