/*
 * Persisted app-code state, holding the active password policy and the number of unlock attempts
 * left, under fixed JSON names.
 */
package de.torvonia.ma.abp.app.code.preference

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy

@JsonClass(generateAdapter = true)
data class AppCodePreferenceData(
        @Json(name = "passwordPolicy")
        val passwordPolicy: PasswordPolicy,
        @Json(name = "remainingRetryCount")
        val remainingRetryCount: Int
)
