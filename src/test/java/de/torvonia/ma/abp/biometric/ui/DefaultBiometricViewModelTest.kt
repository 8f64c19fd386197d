package de.torvonia.ma.abp.biometric.ui

import androidx.biometric.BiometricPrompt
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.AuthResult.ErrorType
import de.torvonia.ma.abp.biometric.BiometricAppCodeAuthenticationUseCase
import de.torvonia.ma.abp.biometric.BiometricMode
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/** Prompt errors reach the app-code screens as the error types they react to. */
class DefaultBiometricViewModelTest {

    @Test
    fun promptErrorsAreMappedToAuthErrors() {
        val results = PublishSubject.create<AuthResult>()
        val unused = object : BiometricAppCodeAuthenticationUseCase {
            override fun createCryptoObject(biometricMode: BiometricMode): Single<BiometricPrompt.CryptoObject> = Single.never()
            override fun handleBiometricEncryption(appCode: CharArray, cryptoObject: BiometricPrompt.CryptoObject) = Completable.never()
            override fun handleBiometricDecryption(result: BiometricPrompt.AuthenticationResult) = Completable.never()
        }
        val viewModel = DefaultBiometricViewModel(unused, results)
        val seen = results.test()

        for (code in listOf(BiometricPrompt.ERROR_LOCKOUT_PERMANENT, BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_NO_BIOMETRICS, BiometricPrompt.ERROR_TIMEOUT)) {
            viewModel.onAction(BiometricViewAction.OnAuthenticationError(code, "msg")).blockingAwait()
        }
        viewModel.onAction(BiometricViewAction.OnAuthenticationFailed).blockingAwait()

        assertEquals(
            listOf(ErrorType.ERROR_LOCKOUT_PERMANENT, ErrorType.ERROR_USER_CANCELED, ErrorType.ERROR_NO_BIOMETRICS_ENROLLED,
                ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT, ErrorType.ERROR_AUTH_FAILED),
            seen.values().map { (it as AuthResult.AuthenticationError).errorType })
    }
}
