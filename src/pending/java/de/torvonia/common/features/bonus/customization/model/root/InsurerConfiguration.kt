package de.torvonia.common.features.bonus.customization.model.root

import de.Json
import de.JsonClass

/**
 * Properties without defaults must be supplied. subdomain, hidden and the three URLs fall back to
 * "", 0 or null. validFrom and validTo stay unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class InsurerConfiguration(
    /** Name der Krankenkasse */
    @param:Json(name = "kassen_name")
    val name: String,
    /** Package Basisname */
    @param:Json(name = "package_basename")
    val packageBaseName: String,
    /** IDs der Regionen */
    @param:Json(name = "region_ids")
    val regionIds: List<String>,
    /** Zeitstempel für den Gültigkeitsbeginn */
    @param:Json(name = "valid_from")
    val validFrom: String,
    /** Zeitstempel für das Gültigkeitsende */
    @param:Json(name = "valid_to")
    val validTo: String,
    /** Online Api Url */
    @param:Json(name = "application_endpoint")
    val applicationEndpoint: String,
    /** Subdomain */
    @param:Json(name = "subdomain")
    val subdomain: String = "",
    /** Registrierungs URL */
    @param:Json(name = "registrierung_url")
    val registrationUrl: String? = null,
    /** Password vergessen URL */
    @param:Json(name = "passwort_vergessen_url")
    val passwordForgottenUrl: String? = null,
    /** Online Filiale Url */
    @param:Json(name = "online_branch_url")
    val onlineBranchUrl: String? = null,
    @param:Json(name = "version")
    val version: Int,
    @param:Json(name = "hidden")
    val hidden: Int = 0,
)
