/*
 * Holds accessibility contact details read from JSON; every field defaults to null, so a missing
 * key or an empty object yields null properties.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Accessibility(
    @Json(name = "contact_name")
    val contactName: String? = null,
    @Json(name = "contact_street")
    val contactStreet: String? = null,
    @Json(name = "contact_zip")
    val contactZip: String? = null,
    @Json(name = "contact_form_url")
    val contactFormUrl: String? = null,
    @Json(name = "info_file")
    val infoFile: String? = null,
)
