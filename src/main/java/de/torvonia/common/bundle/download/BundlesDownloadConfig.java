package de.torvonia.common.bundle.download;

/**
 * Credentials and pinned certificate fingerprints for downloading bundles.
 */
public interface BundlesDownloadConfig {

    String getBundleUserName();

    String getBundleUserPassword();

    String[] getTrustedFingerprints();
}
