/*
 * Reads a named config stored as a JSON string in shared preferences and parses it with Moshi into
 * the requested ConfigJson type.
 */
package de.torvonia.common.bundle.persistence

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.model.ConfigJson
import de.torvonia.common.core.ResourceName

class BundlePreferencesManager(val sharedPreferences: SharedPreferences, val moshi: Moshi) {


    companion object {
        val BUNDLE_PREFERENCES_NAME = ResourceName("acl", "customizing", "bundleConfig")
    }

    /**
     * Looks up the key "JSON_CONFIG_" plus configName, so configName "x" reads "JSON_CONFIG_x"; a
     * missing key yields null without parsing.
     */
    fun <T: ConfigJson> getBundleJsonConfig(configName: String, configJsonClass: Class<T>): T? {
        val configAsString = sharedPreferences.getString("JSON_CONFIG_$configName", null)
        val configJsonAdapter = moshi.adapter(configJsonClass)
        @Suppress("UNCHECKED_CAST")
        return if (configAsString != null) configJsonAdapter.fromJson(configAsString) as T
        else null
    }

}
