package com.garlerex.connector.sdk.core

/** A data source of the connector, by the number the server knows it under. */
enum class Source(val rawValue: Int) {
    SAMSUNG(6),
    GARLEREX_CONNECTOR(9),
    ISENS(23),
    BBRAUN(35),
    ROCHE_ACCUCHEK(36),
    GFIT_NATIVE(40);

    /** The part of the stored preference keys that tells the sources apart. */
    val prefKey: String get() = "_$name"

    companion object {
        @JvmStatic
        fun initWith(rawValue: Int): Source = values().first { it.rawValue == rawValue }
    }
}
