package de.torvonia.common.features.bonus.bonusaccount

import de.o_2
import de.s_2

/**
 * A stored document without this key reads as false.
 */
@s_2(generateAdapter = true)
data class BonusAccountPreferenceData(
    @o_2(name = "shouldDisplayReferFriendDialog") val shouldDisplayReferFriendDialog: Boolean = false,
)
