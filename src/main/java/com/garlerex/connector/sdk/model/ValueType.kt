package com.garlerex.connector.sdk.model

/** The kind of value a [Dynamic] type carries; the id stored with a value is its ordinal. */
enum class ValueType {
    AGGREGATED, DOUBLE, LONG, BOOLEAN, DATE, STRING;

    val id: Int
        get() = ordinal

    companion object {
        @JvmStatic
        fun initWith(id: Int): ValueType = values().first { it.id == id }
    }
}
