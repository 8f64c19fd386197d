package de.torvonia.common.bundle.download

/**
 * Credentials and pinned certificate fingerprints for downloading bundles.
 */
interface BundlesDownloadConfig {
    val bundleUserName: String
    val bundleUserPassword: String
    val trustedFingerprints: Array<String>
}
