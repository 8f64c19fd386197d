package de.torvonia.ma.abp.core.android.utils;

/**
 * Bound to UriInteractorImpl through UriInteractorImplMagnetFactory.
 */
public interface UriInteractor {

    /** The file of a photo in the app's cache directory, by the uri's last path segment. */
    java.io.File getFileFromUri(android.net.Uri uri);
}
