package de.torvonia.common.features.bonus.fitness.app.ui.preference

import de.o_2
import de.s_2

/**
 * Defaults to false when the key is absent from the JSON, through the adapter's
 * defaults-constructor path.
 */
@s_2(generateAdapter = true)
data class FitnessAppPreferenceData(@o_2(name = "wasFitnessConnectScreenShown") val wasFitnessConnectScreenShown : Boolean = false)
