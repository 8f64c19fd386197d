package de.torvonia.ma.abp.biometric;

import androidx.biometric.BiometricPrompt;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Injection type for the authentication use case; its results are published on the auth result subject.
 */
public interface BiometricAppCodeAuthenticationUseCase {

  Single<BiometricPrompt.CryptoObject> createCryptoObject(BiometricMode biometricMode);

  Completable handleBiometricEncryption(char[] appCode, BiometricPrompt.CryptoObject cryptoObject);

  Completable handleBiometricDecryption(BiometricPrompt.AuthenticationResult result);
}
