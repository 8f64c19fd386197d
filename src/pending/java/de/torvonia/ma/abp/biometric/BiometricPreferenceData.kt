package de.torvonia.ma.abp.biometric

import de.Json
import de.JsonClass

/**
 * The generated adapter uses these defaults for any field missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class BiometricPreferenceData(
    /**
     * if the user has activated the biometrics login
     */
    @Json(name = "fingerprintActivated")
    val fingerprintActivated: Boolean = false,

    /**
     * if the fingerprint is activated by kasse
     */
    @Json(name = "fingerprintActivatedByKasse")
    val fingerprintActivatedByKasse: Boolean? = null,

    /**
     * if the fingerprint dialog has already been shown
     */
    @Json(name = "fingerprintDialogShown")
    val fingerprintDialogShown: Boolean = false,


    /**
     * initialization vector used to encrypt the code in [fingerprintCode]
     */
    @Json(name = "initializationVector")
    val initializationVector: String = "",

    /**
     * the encrypted user code
     */
    @Json(name = "fingerprintCode")
    val fingerprintCode: String = "",
)
