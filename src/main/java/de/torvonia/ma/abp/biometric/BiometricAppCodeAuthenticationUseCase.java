package de.torvonia.ma.abp.biometric;

/**
 * Injection type for the authentication use case; it declares no methods.
 */
public interface BiometricAppCodeAuthenticationUseCase {
}
