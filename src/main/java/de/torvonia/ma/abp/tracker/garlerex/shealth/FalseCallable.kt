/*
 * Provides one shared Callable that always yields Boolean.FALSE, for callers needing a constant
 * false source.
 */
package de.torvonia.ma.abp.tracker.garlerex.shealth

import java.util.concurrent.Callable

class FalseCallable private constructor() : Callable<Boolean?> {
    @Throws(Exception::class)
    override fun call(): Boolean? {
        return java.lang.Boolean.FALSE
    }

    companion object {
        val FALSE_CALLABLE = FalseCallable()
    }
}
