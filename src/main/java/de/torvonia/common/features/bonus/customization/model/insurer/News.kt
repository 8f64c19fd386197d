/*
 * Holds one news entry decoded from JSON keys such as show_on_android, and can be passed between
 * Android components as a Parcelable. The four integer flags default to 0, title and text to empty
 * strings, and the other strings to null.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class News(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "text")
    val text: String = "",
    @Json(name = "from")
    val from: String? = null,
    @Json(name = "to")
    val to: String? = null,
    @Json(name = "link")
    val link: String? = null,
    @Json(name = "show_on_android")
    val activeOnAndroid: Int = 0,
    @Json(name = "show_on_ios")
    val activeOnIos: Int = 0,
    @Json(name = "show_in_mailbox")
    val activeInMailbox: Int = 0,
    @Json(name = "show_as_alert")
    val activeAsAlert: Int = 0
) : Parcelable {

    /**
     * A null or empty value yields the fixed fallback string. A value with no colon gets " 23:59"
     * appended, and any value containing a colon is returned unchanged.
     */
    val toDateTime: String
        get() {
            var dateTime = to ?: ""
            if (dateTime.isEmpty()) {
                dateTime = "31.12.2999"
            } else if (!dateTime.contains(":")) {
                dateTime += " 23:59"
            }

            return dateTime
        }
}
