/*
 * Reports the current thread kind, but only with DefaultSchedulerProvider.
 */
package de.torvonia.ma.abp.core.android.utils

import android.os.Looper
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider

class ExecutionUtilsImpl(
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * With any other provider, this method and isOnWorkerThread both return true.
     */
    fun isOnUIThread(): Boolean {
        return schedulerProvider
            .takeIf { it is DefaultSchedulerProvider }
            ?.let {
                Looper.myLooper() == Looper.getMainLooper()
            }
            ?: true
    }

    fun isOnWorkerThread(): Boolean {
        return schedulerProvider
            .takeIf { it is DefaultSchedulerProvider }
            ?.let {
                Looper.myLooper() != Looper.getMainLooper()
            }
            ?: true
    }
}
