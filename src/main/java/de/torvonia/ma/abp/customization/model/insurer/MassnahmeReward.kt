/*
 * Holds one entry of the massnahmen_rewards list; every field is optional and becomes null when
 * its key is absent.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MassnahmeReward(
   @Json(name = "massnahme_id")
   val massnahmeId: Int? = null,

   @Json(name = "reward_header")
   val rewardHeader: String? = null,

   @Json(name = "reward_text")
   val rewardText: String? = null
)
