package de.torvonia.ma.abp.core.android.utils;

/**
 * Bound to UriInteractorImpl through UriInteractorImplMagnetFactory.
 */
public interface UriInteractor {

    /** The file of a photo in the app's cache directory, by the uri's last path segment. */
    java.io.File getFileFromUri(android.net.Uri uri);

    /** cacheDir/shared, the directory the app's photo files are shared from. */
    java.io.File shareDir();

    void copy(android.net.Uri from, android.net.Uri to);
}
