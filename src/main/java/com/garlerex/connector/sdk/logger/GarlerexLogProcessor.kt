package com.garlerex.connector.sdk.logger

import java.util.Date

/** Receives the connector's log entries (registered with [Logger.addLogProcessor]). */
interface GarlerexLogProcessor {
    val identifier: String

    fun process(timestamp: Date, verbosity: Logger.Verbosity, tag: String?, message: String?, throwable: Throwable?)
}
