package de.torvonia.ma.abp.core.android.utils;

/**
 * Bound to UriInteractorImpl through UriInteractorImplMagnetFactory.
 */
public interface UriInteractor {
}
