package de.torvonia.ma.abp.biometric

/**
 * Only keeps a reference to the BiometricStatusManager; declares no members of its own.
 */
open class ResetBiometricUseCaseImpl(private val biometricStatusManager: BiometricStatusManager) {
}
