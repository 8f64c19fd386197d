/*
 * Defines the banner variants as parcelable sealed types: each subclass fixes the banner's color
 * and icon, while the display timeout and whether it can be closed come from that subclass's
 * defaults or its caller. The Color and Icon enums map each choice to Android resource ids, so
 * views read colors, drawables and content descriptions from them.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.torvonia.ma.abp.core.android.ui.R
import kotlinx.android.parcel.Parcelize

/**
 * Properties are read from the subclass, so each variant's own defaults apply, for example Clue()
 * is closeable and never times out.
 */
sealed class BannerType(
    open val timeout: Long,
    val color: Color = Color.GREEN,
    val icon: Icon = Icon.SUCCESS,
    open val isCloseable: Boolean = false
) : Parcelable {

    enum class Color(@ColorRes val colorResId: Int) {
        GREEN(R.color.ca_aok_green),
        BLUE(R.color.ca_blue_dark),
        RED(R.color.ca_red)
    }

    /**
     * Each icon comes with a string resource that screen readers use as its content description.
     */
    enum class Icon(
        @DrawableRes val iconResId: Int,
        @StringRes val contentDescription: Int
    ) {
        INFO(R.drawable.ca_ic_info, R.string.accessibility_info_alternative_text),
        SUCCESS(R.drawable.ca_ic_success, R.string.accessibility_success_alternative_text),
        WARNING(R.drawable.ca_ic_warning, R.string.accessibility_warning_alternative_text),
        ERROR(R.drawable.ca_ic_error, R.string.accessibility_error_alternative_text)
    }

    @Parcelize
    data class Error(
        override val timeout: Long = DISPLAY_ENDLESS,
        override val isCloseable: Boolean = false
    ) : BannerType(timeout, Color.RED, Icon.ERROR)

    @Parcelize
    data class Success(
        override val timeout: Long = DISPLAY_SHORT
    ) : BannerType(timeout, Color.GREEN, Icon.SUCCESS)

    @Parcelize
    data class Clue(
        override val timeout: Long = DISPLAY_ENDLESS,
        override val isCloseable: Boolean = true
    ) : BannerType(timeout, Color.BLUE, Icon.INFO, isCloseable)

    companion object {
        // Default banner display times
        private const val DISPLAY_SHORT: Long = 5
        /**
         * Public so callers can pass -1 for a banner that stays until removed.
         */
        const val DISPLAY_ENDLESS: Long = -1
    }
}
