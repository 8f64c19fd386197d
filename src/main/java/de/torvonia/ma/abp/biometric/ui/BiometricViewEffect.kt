/*
 * ShowPrompt asks the fragment to authenticate with a crypto object; its mode selects the prompt
 * texts.
 */
package de.torvonia.ma.abp.biometric.ui

import androidx.biometric.BiometricPrompt

import de.torvonia.ma.abp.biometric.BiometricMode

internal sealed class BiometricViewEffect {
    data class ShowPrompt(val cryptoObject: BiometricPrompt.CryptoObject, val mode: BiometricMode) : BiometricViewEffect()
}
