/*
 * Holds one Moshi-serialised preference flag for showing the refer friend dialog, false when
 * absent.
 */
package de.torvonia.common.features.bonus.bonusaccount

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusAccountPreferenceData(
    @Json(name = "shouldDisplayReferFriendDialog") val shouldDisplayReferFriendDialog: Boolean = false,
)
