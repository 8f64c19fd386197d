/*
 * Holds one entry of massnahmen_rewards. Every field is nullable and defaults to null, so any
 * subset of keys parses.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class MassnahmeReward(
    @Json(name = "massnahme_id")
    val massnahmeId: Int? = null,
    @Json(name = "reward_header")
    val rewardHeader: String? = null,
    @Json(name = "reward_text")
    val rewardText: String? = null,
)
