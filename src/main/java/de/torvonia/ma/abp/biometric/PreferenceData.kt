package de.torvonia.ma.abp.biometric

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stored fingerprint preferences. The @Json names are the persisted keys.
 */
@JsonClass(generateAdapter = true)
data class PreferenceData(
        @Json(name = "fingerprintActivated") val fingerprintActivated: Boolean = false,
        @Json(name = "fingerprintActivatedByKasse") val fingerprintActivatedByKasse: Boolean? = null,
        @Json(name = "fingerprintDialogShown") val fingerprintDialogShown: Boolean = false,
        @Json(name = "initializationVector") val initializationVector: String = "",
        @Json(name = "fingerprintCode") val fingerprintCode: String = ""
)
