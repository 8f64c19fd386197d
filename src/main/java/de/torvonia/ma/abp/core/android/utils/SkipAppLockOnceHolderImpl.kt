/*
 * Holds one AtomicBoolean flag, initially false, for safe cross-thread access.
 */
package de.torvonia.ma.abp.core.android.utils

import java.util.concurrent.atomic.AtomicBoolean

class SkipAppLockOnceHolderImpl {
    val skipLockOnce: AtomicBoolean = AtomicBoolean(false)
}
