/*
 * Enumerates two sync kinds, DAILY and EPOCH, with no data attached.
 */
package com.garlerex.connector.commons.model.data

enum class SyncType {
    DAILY,
    EPOCH
}
