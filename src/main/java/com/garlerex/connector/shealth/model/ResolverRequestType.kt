/*
 * Lists two resolver request kinds, CREATE_TIME and START_TIME, carrying no further data.
 */
package com.garlerex.connector.shealth.model

enum class ResolverRequestType {
    CREATE_TIME,

    START_TIME
}
