package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.torvonia.common.bundle.model.ConfigJson
import de.torvonia.ma.abp.customization.model.Maintenance
import de.torvonia.ma.abp.customization.model.TermsConditionsFile
import de.torvonia.ma.abp.customization.model.insurer.Accessibility

/**
 * This is like the parent of all the sub configurations.
 * It includes everything that is not linked to a specific insurer.
 */
@JsonClass(generateAdapter = true)
data class RootConfiguration(
    @Json(name = "app_min_version")
    val appMinVersion: AppMinVersion,
    @Json(name = "data_version")
    override val dataVersion: Int,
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
): ConfigJson
