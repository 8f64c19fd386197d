/*
 * Maps any Throwable to false, so an error in a Boolean stream can become a plain false result.
 */
package de.torvonia.ma.abp.tracker.garlerex.shealth

import io.reactivex.functions.Function

class PermissionErrorFallback private constructor(): Function<Throwable,Boolean> {
    override fun apply(it: Throwable): Boolean {
        return false
    }

    companion object {
        val INSTANCE = PermissionErrorFallback()
    }
}
