/*
 * One Boolean flag, false by default, that Moshi reads and writes under the identical JSON key.
 */
package de.torvonia.common.features.bonus.fitness.app.ui.preference

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FitnessAppPreferenceData(@Json(name = "wasFitnessConnectScreenShown") val wasFitnessConnectScreenShown : Boolean = false)
