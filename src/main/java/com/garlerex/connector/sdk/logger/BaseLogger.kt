/*
 * Keeps a list of log processors and sends each log entry to every processor, launching one
 * coroutine per processor on GlobalScope with a single timestamp taken per entry. Add and remove
 * calls lock on the current list object. setLogProcessors swaps in the caller's list, and later
 * calls lock and change that list instead.
 */
package com.garlerex.connector.sdk.logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

abstract class BaseLogger {

    private var logProcessorsCore: MutableList<GarlerexLogProcessor> = mutableListOf()

    internal val logProcessors: MutableList<GarlerexLogProcessor>
        get() = logProcessorsCore

    /**
     * Returns the live backing list itself, so the caller sees later additions and removals.
     */
    fun getLogProcessors(): List<GarlerexLogProcessor> {

         return logProcessorsCore
    }

    fun removeLogProcessors() {
        synchronized(logProcessorsCore) {
            logProcessorsCore.clear()
        }
    }

    fun removeLogProcessor(logProcessor: GarlerexLogProcessor): Boolean {
        synchronized(logProcessorsCore) {
            return logProcessorsCore.remove(logProcessor)
        }
    }

    fun removeLogProcessor(identifier: String): Boolean {
        synchronized(logProcessorsCore) {
            // Drops every processor whose identifier matches and returns true if at least one was
            // removed.
            return logProcessorsCore.removeAll { it.identifier == identifier }
        }
    }

    fun addLogProcessor(logProcessor: GarlerexLogProcessor): Boolean {
        synchronized(logProcessorsCore) {
            // Uses equals, so adding an equal processor twice returns false and keeps one entry.
            if (logProcessorsCore.contains(logProcessor)) return false
            return logProcessorsCore.add(logProcessor)
        }
    }

    private var enabled = true

    fun enableLogging(enable: Boolean) {
         enable(enable)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun enable(shallEnable: Boolean) {
        enabled = shallEnable
    }

    fun notify(verbosity: Logger.Verbosity, tag: String?, message: String?, throwable: Throwable? = null) {
        // Taken once so every processor records the same time for this entry, even though their
        // coroutines run later.
        val timestamp = Date()
        logProcessorsCore.forEach { logProcessor ->
            // Each processor handles the entry in its own coroutine.
            GlobalScope.launch {
                logProcessor.process(timestamp, verbosity, tag, message, throwable)
            }
        }
    }

    fun setLogProcessors(logProcessors: MutableList<GarlerexLogProcessor>) {
        // Stores the given list itself rather than a copy, so later add and remove calls change
        // the caller's list.
        logProcessorsCore = logProcessors
    }
}
