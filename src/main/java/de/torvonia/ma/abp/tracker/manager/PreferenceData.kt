package de.torvonia.ma.abp.tracker.manager

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing JSON keys fall back to these defaults. The Json names are the stored keys, so renaming
 * one stops saved values from loading.
 */
@JsonClass(generateAdapter = true)
data class PreferenceData (
        // the legacy way to store the fitness status (migrated to connectedTrackers on load)
        @Json(name = "fitnessStatus")
        val legacyFitnessStatus: Int? = null,

        // which trackers the user connected
        @Json(name = "connectedTrackers")
        val connectedTrackers: Set<Int> = setOf(),

        // whether a connection lost has been detected
        @Json(name = "connectionLost")
        val connectionLost: Boolean = false,

        @Json(name = "migratedTrackers")
        val migratedTrackers: Map<Int, Boolean> = mapOf(),

        // whether to show the Garlerex transition dialog
        @Json(name = "showGarlerexTransitionDialog")
        val showGarlerexTransitionDialog: Boolean? = null
)
