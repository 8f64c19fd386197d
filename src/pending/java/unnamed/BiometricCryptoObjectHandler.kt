/*
 * Turns a BiometricPrompt.CryptoObject into a ShowPrompt effect on a DefaultBiometricViewModel's
 * effects stream. Variant 0 requests the prompt in DECRYPT mode and variant 1 in ENCRYPT mode. The
 * crypto object is passed through unchanged, and any other variant throws NullPointerException.
 */
package unnamed

import androidx.biometric.BiometricPrompt

import de.torvonia.ma.abp.biometric.BiometricMode
import de.torvonia.ma.abp.biometric.ui.BiometricViewEffect
import de.torvonia.ma.abp.biometric.ui.DefaultBiometricViewModel

import io.reactivex.functions.Function

import kotlin.Unit

class BiometricCryptoObjectHandler(
    val variant: Int,
    val viewModel: Any
) : Function<BiometricPrompt.CryptoObject, Unit> {

    override fun apply(it: BiometricPrompt.CryptoObject) {
        when (variant) {
            0 -> {
                (viewModel as DefaultBiometricViewModel).effects.onNext(
                    BiometricViewEffect.ShowPrompt(it, BiometricMode.DECRYPT)
                )
            }
            1 -> {
                (viewModel as DefaultBiometricViewModel).effects.onNext(
                    BiometricViewEffect.ShowPrompt(it, BiometricMode.ENCRYPT)
                )
            }
            else -> throw NullPointerException()
        }
    }
}
