/*
 * Moshi model of one insurer's configuration, with German JSON keys mapped to English property
 * names.
 */
package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three URLs default to null and hidden defaults to 0, so they may be absent from the JSON;
 * every other property is required and non-null.
 */
@JsonClass(generateAdapter = true)
data class InsurerConfiguration(
    @Json(name = "kassen_name")
    val name: String,
    @Json(name = "package_basename")
    val packageBaseName: String,
    @Json(name = "region_ids")
    val regionIds: List<String>,
    @Json(name = "valid_from")
    val validFrom: String,
    @Json(name = "valid_to")
    val validTo: String,
    @Json(name = "application_endpoint")
    val applicationEndpoint: String,
    @Json(name = "registrierung_url")
    val registrationUrl: String? = null,
    @Json(name = "passwort_vergessen_url")
    val passwordForgottenUrl: String? = null,
    @Json(name = "online_branch_url")
    val onlineBranchUrl: String? = null,
    @Json(name = "version")
    val version: Int,
    @Json(name = "hidden")
    val hidden: Int = 0
)
