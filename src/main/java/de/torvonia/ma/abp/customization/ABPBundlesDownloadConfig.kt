/*
 * Supplies bundle download settings, re-reading the selected endpoint from Environment on each
 * access.
 */
package de.torvonia.ma.abp.customization

import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.ma.abp.environment.Endpoint
import de.torvonia.ma.abp.environment.Environment

class ABPBundlesDownloadConfig internal constructor(private val environment: Environment) :
    BundlesDownloadConfig {

    override val bundleUserName = ""
    override val bundleUserPassword = ""

    val selectedEndpoint: Endpoint
        get() = environment.selectedEndpoint

    /**
     * Flattens all lists in the endpoint's legacyCertFingerprints map into one array and drops the
     * keys, so an empty map gives an empty array.
     */
    override val trustedFingerprints: Array<String>
        get() = selectedEndpoint
            .legacyCertFingerprints
            .values
            .flatten()
            .toTypedArray()
}
