/*
 * Converts an SDK EpochValue into a new EpochEntity; id stays 0, so inserting it creates a fresh
 * row.
 */
package com.garlerex.connector.commons.db.room.extension

import com.garlerex.connector.commons.db.room.data.EpochEntity
import com.garlerex.connector.sdk.model.data.EpochValue

fun EpochValue.toEntity(): EpochEntity = EpochEntity(accessToken, startTimestamp, endTimestamp, dataSourceType,
        type, valueType, doubleValue, longValue, booleanValue, dateValue, stringValue)
