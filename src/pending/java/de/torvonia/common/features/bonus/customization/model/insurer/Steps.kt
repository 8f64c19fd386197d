package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

/**
 * @param minSteps Minimum Schritte
 * @param interval Schrittweite
 */
@JsonClass(generateAdapter = true)
data class Steps(
    @param:Json(name = "minSteps")
    val minSteps: Int = 0,
    @param:Json(name = "interval")
    val interval: Int = 0,
)
