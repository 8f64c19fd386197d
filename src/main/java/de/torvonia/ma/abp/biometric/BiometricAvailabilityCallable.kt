/*
 * Turns the result of BiometricManager.canAuthenticate(), read from the status manager's shared
 * manager, into an availability state when called. Each of the four known result codes maps to
 * exactly one state.
 */
package de.torvonia.ma.abp.biometric

import androidx.biometric.BiometricManager

import java.util.concurrent.Callable

/**
 * Maps the device / user biometric availability to an [BiometricStatusManager.AvailabilityState].
 */
class BiometricAvailabilityCallable<V>(
    private val statusManager: BiometricStatusManager
) : Callable<Any> {
    override fun call(): Any {
        val canAuthenticate = statusManager.biometricManager.canAuthenticate()
        return when (canAuthenticate) {

            BiometricManager.BIOMETRIC_SUCCESS -> {
                BiometricStatusManager.AvailabilityState.AVAILABLE
            }
            // No biometrics enrolled == BIOMETRIC_ERROR_NONE_ENROLLED
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                BiometricStatusManager.AvailabilityState.NO_BIOMETRICS_ENROLLED
            }

            // Hardware exists but cannot be used right now, so this maps to the temporary state
            // rather than NO_HARDWARE_AVAILABLE.
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                BiometricStatusManager.AvailabilityState.NO_HARDWARE_AVAILABLE_TEMPORARY
            }


            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                BiometricStatusManager.AvailabilityState.NO_HARDWARE_AVAILABLE

            }

            else -> {
                // Any other return code fails the call instead of falling back to a state, so
                // callers must handle this exception.
                throw IllegalStateException("Unknown biometric constant: $canAuthenticate")
            }
        }
    }
}
