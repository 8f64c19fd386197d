package com.garlerex.connector.sdk.logger

/** The log tag of a caller: its class's simple name. */
fun Any.getTAG(): String = this::class.java.simpleName

val Any.TAG: String
    @JvmName("tagOf") get() = getTAG()
