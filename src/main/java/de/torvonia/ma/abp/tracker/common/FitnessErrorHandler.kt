/*
 * Declares how errors are turned into user-facing explanations, and the Explanation types that
 * resolve title and description text from Android resources. MessageWithTitle supplies its own
 * title and a description string resource formatted with its args. Any other subclass falls back
 * to the connection-banner string for both its title and its description.
 */
package de.torvonia.ma.abp.tracker.common

import android.content.res.Resources
import androidx.annotation.StringRes

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

interface FitnessErrorHandler {
    fun explain(error: Throwable): Explanation

    fun shouldExplain(error: Throwable): Boolean

    /**
     * isGlobalExplanation and iconRes are plain constructor parameters here, not properties.
     * MessageWithTitle keeps them as its own fields, with defaults.
     */
    sealed class Explanation(
        open val trackerToReconnect: FitnessTrackerId?,
        isGlobalExplanation: Boolean,
        iconRes: Int
    ) {

        data class AlertContent(
            val title: String?,
            @StringRes val description: Int
        )

        data class MessageWithTitle(
            val alertContent: AlertContent,
            val args: List<Any> = emptyList(),
            override val trackerToReconnect: FitnessTrackerId? = null,
            val isGlobalExplanation: Boolean = true,
            val iconRes: Int = R.drawable.ca_hand_error
        ) : Explanation(trackerToReconnect, isGlobalExplanation, iconRes)

        fun getTitle(res: Resources): String? = when (this) {
            is MessageWithTitle -> alertContent.title
            else -> res.getString(R.string.fitapp_error_connection_banner)
        }
        fun getDescription(res: Resources): String = when (this) {
            is MessageWithTitle -> requireNotNull(res.getString(alertContent.description, *args.toTypedArray())) {
                "unknown message ${alertContent.description}"
            }
            else -> res.getString(R.string.fitapp_error_connection_banner)
        }
    }
}
