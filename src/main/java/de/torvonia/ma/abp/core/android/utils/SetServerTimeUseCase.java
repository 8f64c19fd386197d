package de.torvonia.ma.abp.core.android.utils;

/**
 * Implemented by ServerTimeProvider, which its factory binds to this type.
 */
public interface SetServerTimeUseCase {
    /** Takes the server's Date header; an unparsable value keeps the last known time. */
    void setServerTime(String serverDateString);
}
