/*
 * Holds five optional strings, each mapped to a kasse_ JSON key and defaulting to null when the
 * key is absent.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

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
