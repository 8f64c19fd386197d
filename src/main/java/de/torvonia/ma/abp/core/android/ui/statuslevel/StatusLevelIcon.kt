/*
 * Maps a numeric status level to the icon drawable, background drawable and color resources used
 * to show it. Lookups by id go through the companion's fromValue.
 */
package de.torvonia.ma.abp.core.android.ui.statuslevel

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import de.torvonia.ma.abp.core.android.ui.R

enum class StatusLevelIcon(val statusLevelId: Int, @DrawableRes val iconResId: Int, @DrawableRes val backgroundResId: Int, @ColorRes val colorResId: Int) {
    STATUS_BEGINNER(1, R.drawable.ca_ic_beginner, R.drawable.ca_bg_beginner, R.color.ca_green),
    STATUS_ADVANCED(2, R.drawable.ca_ic_advanced, R.drawable.ca_bg_advanced, R.color.ca_green_light_1),
    STATUS_EXPERT(3, R.drawable.ca_ic_expert, R.drawable.ca_bg_expert, R.color.ca_red),
    STATUS_PROFESSIONAL(4, R.drawable.ca_ic_professional, R.drawable.ca_bg_professional, R.color.ca_petrol),
    STATUS_CHAMPION(5, R.drawable.ca_ic_champion, R.drawable.ca_bg_champion, R.color.ca_purple);

    companion object {
        fun fromValue(value: Int): StatusLevelIcon {
            // Unknown ids fall back to the top level. For example, fromValue(3) gives
            // STATUS_EXPERT, while fromValue(0) or fromValue(9) both give STATUS_CHAMPION.
            return values().firstOrNull { it.statusLevelId == value } ?: STATUS_CHAMPION
        }
    }
}
