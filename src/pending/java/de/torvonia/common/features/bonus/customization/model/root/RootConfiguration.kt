/*
 * Holds the root configuration read from JSON: minimum app version, data version, the password
 * policy used for the app code, optional file names and links, the terms files and the list of
 * insurer configurations under the "kassen" key.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.Json
import de.JsonClass
import de.torvonia.common.features.bonus.customization.model.Maintenance
import de.torvonia.common.features.bonus.customization.model.TermsConditionsFile
import de.torvonia.common.features.bonus.customization.model.insurer.Accessibility
import versioning.Versioned

@JsonClass(generateAdapter = true)
data class RootConfiguration(
    @Json(name = "app_min_version")
    val appMinVersion: AppMinVersion,
    @Json(name = "data_version")
    val dataVersion: Int,
    @Json(name = "maintenance")
    val maintenance: Maintenance? = null,
    @Json(name = "app_code_policy")
    val appCodePolicy: PasswordPolicy,
    @Json(name = "impressum_file")
    val imprintFileName: String? = null,
    @Json(name = "fitness_app_info_file")
    val fitnessAppInfoFileName: String? = null,
    @Json(name = "support_url")
    val supportUrl: String? = null,
    @Json(name = "becomeMember_url")
    val becomeMemberUrl: String? = null,
    @Json(name = "moreAOKInfo_url")
    val moreAOKInfoUrl: String? = null,
    @Json(name = "terms_conditions")
    val termsConditions: List<TermsConditionsFile>,
    @Json(name = "kassen")
    val allInsurers: List<InsurerConfiguration>,
    @Json(name = "accessibility")
    val accessibility: Accessibility? = null
) : Versioned {
    /**
     * Versioned callers get the data_version value read from JSON, and no other field affects it.
     */
    override fun version(): Int = dataVersion
}
