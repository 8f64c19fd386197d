/*
 * Holds optional accessibility contact details from JSON: name, street, zip, contact form URL and
 * info file, each nullable and defaulting to null, so an empty object is valid.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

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
    val infoFile: String? = null
)
