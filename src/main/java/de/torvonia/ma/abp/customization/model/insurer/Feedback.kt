package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Feedback related contact data.
 */
@JsonClass(generateAdapter = true)
data class Feedback(
        @Json(name = "kasse_name")
        val kasseName: String? = null,

        @Json(name = "kasse_strasse")
        val kasseStrasse: String? = null,

        @Json(name = "kasse_ort")
        val kasseOrt: String? = null,

        @Json(name = "kasse_telefon")
        val kasseTelefon: String? = null,

        @Json(name = "kasse_contact_form")
        val kasseContactForm: String? = null
)
