/*
 * Turns a biometric availability state into a Boolean inside RxJava chains. Callers pick the test
 * by choosing the shared INSTANCE0 or INSTANCE1.
 */
package unnamed

import de.torvonia.ma.abp.biometric.BiometricStatusManager
import io.reactivex.functions.Function

class BiometricAvailabilityMapper(private val caseId: Int) :
    Function<BiometricStatusManager.AvailabilityState, Boolean> {

    override fun apply(biometricAvailability: BiometricStatusManager.AvailabilityState): Boolean {
        // Any caseId other than 0 or 1 throws NullPointerException on every call, so only the two
        // companion instances give a result.
        return when (caseId) {
            // Biometrics usable right now
            0 -> biometricAvailability == BiometricStatusManager.AvailabilityState.AVAILABLE
            // Device has biometric hardware at all
            1 -> biometricAvailability != BiometricStatusManager.AvailabilityState.NO_HARDWARE_AVAILABLE
            else -> throw NullPointerException()
        }
    }

    companion object {

        val INSTANCE0 = BiometricAvailabilityMapper(0)

        val INSTANCE1 = BiometricAvailabilityMapper(1)
    }
}
