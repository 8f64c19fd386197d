/*
 * Holds the Context and queue timestamp shared by sync managers, while subclasses supply a service
 * key and a way to stop syncing. Constructing an instance and reading context both update the
 * shared seed and slot counters mod 128.
 */
package com.garlerex.connector.sdk.service

import android.content.Context
import java.util.Date

abstract class SyncDataManager(context: Context) {

    @JvmField
    val boundContext: Context

    init {
        val entry = seed + 119
        slot = entry % 128
        val exit = slot + 117
        seed = exit % 128
        this.boundContext = context
    }

    val context: Context
        get() {
            val entry = seed + 13
            slot = entry % 128
            // Throws NullPointerException when seed + 13 is odd; otherwise it returns the stored
            // context.
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            return boundContext
        }

    abstract val serviceKey: String

    /**
     * Set to the construction time until a caller overwrites it.
     */
    var lastTimeQueued: Date = Date()

    abstract fun stopSync()

    companion object {
        @JvmField
        var slot: Int = 0

        @JvmField
        var seed: Int = 1

        @JvmField
        var key: CharArray = charArrayOf()

        @JvmField
        var salt: Long = -147668804453735334L
    }
}
