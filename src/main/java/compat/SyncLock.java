package compat;

/**
 * The lock object of the security SDK's prompt.
 */
public final class SyncLock {
    public static final Object lock = new Object();
}
