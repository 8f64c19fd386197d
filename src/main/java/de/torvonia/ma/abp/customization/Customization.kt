/*
 * Keeps the selected insurer name in the bundle shared preferences and loads the root and
 * insurance bundle JSON configurations, caching each after its first non-null load. Construction
 * moves a legacy insurer selection file into preferences and deletes a legacy bundle folder.
 * insurerConfiguration joins the two, looking up the stored name among the root configuration's
 * insurers. The clear methods drop a cache, so the next load reads preferences again.
 */
package de.torvonia.ma.abp.customization

import android.content.Context
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.customization.model.root.InsurerConfiguration
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.customization.model.root.RootConfiguration
import java.io.File

class Customization(
    private val bundlePreferencesManager: BundlePreferencesManager,
    private val context: Context
) {

    private var cachedRootConfiguration: RootConfiguration? = null
    private var cachedInsurerCustomization: InsurerCustomization? = null

    init {
        // Migrate the insurer selection from the legacy preferences file into the bundle preferences
        val legacyCustomizationPreferencesFile =
            File(context.filesDir, "filestorage/customization-preferences")
        if (legacyCustomizationPreferencesFile.exists()) {
            val preferencesJsonString = legacyCustomizationPreferencesFile.readText()
            // The regex takes the first selectedInsurerPackageBaseName value from the raw JSON
            // text, and group 1 holds the name. If nothing matches, the file stays and the
            // migration is tried again on the next construction.
            LEGACY_INSURER_PACKAGE_NAME_PATTERN.find(preferencesJsonString)?.let {
                if (it.groups.size >= 2) {
                    saveCurrentInsurerName(it.groupValues[1])
                    legacyCustomizationPreferencesFile.delete()
                }
            }
        }

        // Remove the legacy insurer bundle folder
        val legacyRenamedInsurerBundleFolder = File(context.filesDir, "bundles/insurer")
        // This runs on every construction, and once the folder is gone isDirectory is false, so
        // later runs do nothing.
        if (legacyRenamedInsurerBundleFolder.isDirectory) {
            legacyRenamedInsurerBundleFolder.deleteRecursively()
        }
    }

    /**
     * A missing key and a null value both give the empty string, which insurerConfiguration treats
     * as no selection.
     */
    val currentInsurerName: String
        get() = bundlePreferencesManager.sharedPreferences.getString(
            SELECTED_INSURANCE_COMPANY_NAME,
            ""
        ) ?: ""

    val insurerConfiguration: InsurerConfiguration?
        get() {
            if (currentInsurerName.isEmpty()) {
                return null
            }
            // Example: with stored name X and insurers whose packageBaseName is X and Y, this
            // returns the X entry. No match or no root bundle gives null.
            return loadRootConfiguration()?.allInsurers?.firstOrNull { it.packageBaseName == currentInsurerName }
        }

    fun saveCurrentInsurerName(insurerName: String) {
        // apply writes to disk asynchronously, but later reads through sharedPreferences see the
        // new name at once.
        bundlePreferencesManager.sharedPreferences.edit()
            .putString(SELECTED_INSURANCE_COMPANY_NAME, insurerName).apply()
    }

    /**
     * Only a non-null result is cached, so a missing bundle is looked up again on the next call; a
     * root bundle update drops the cached value (clearLoadRootConfiguration).
     */
    fun loadRootConfiguration(): RootConfiguration? {
        cachedRootConfiguration =
            cachedRootConfiguration ?: bundlePreferencesManager.getBundleJsonConfig(
                ROOT_BUNDLE_NAME,
                RootConfiguration::class.java
            )
        return cachedRootConfiguration
    }

    /**
     * This uses the same caching as loadRootConfiguration, reading the insurance bundle instead.
     * clearLoadInsurerConfiguration resets it.
     */
    fun loadInsurerCustomization(): InsurerCustomization? {
        cachedInsurerCustomization =
            cachedInsurerCustomization ?: bundlePreferencesManager.getBundleJsonConfig(
                INSURERS_BUNDLE_NAME,
                InsurerCustomization::class.java
            )
        return cachedInsurerCustomization
    }

    fun clearLoadInsurerConfiguration() {
        cachedInsurerCustomization = null
    }

    fun clearLoadRootConfiguration() {
        cachedRootConfiguration = null
    }

    val passwordPolicy: PasswordPolicy?
        get() = loadRootConfiguration()?.appCodePolicy

    companion object {

        private const val SELECTED_INSURANCE_COMPANY_NAME = "SELECTED_INSURANCE_COMPANY_NAME"
        private const val ROOT_BUNDLE_NAME = "root"
        private const val INSURERS_BUNDLE_NAME = "insurance"

        /**
         * Matches the key followed by a non-empty quoted value with no embedded quote. Any
         * whitespace around the colon makes it miss.
         */
        private val LEGACY_INSURER_PACKAGE_NAME_PATTERN =
            Regex("\"selectedInsurerPackageBaseName\":\"([^\"]+)\"")
    }
}
