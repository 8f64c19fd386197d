/*
 * Room row for one value spanning a start time and an optional end time, sharing DynamicValue's
 * fields; toEpochValue copies everything except the generated id into the SDK model.
 */
package com.garlerex.connector.commons.db.room.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garlerex.connector.sdk.model.data.DynamicValue
import com.garlerex.connector.sdk.model.EpochValue
import java.util.Date

@Entity(tableName = "EpochEntity")
class EpochEntity(override var accessToken: String,
                  var startTimestamp: Date,
                  var endTimestamp: Date?,
                  override var dataSourceType: Int,
                  override var type: Int,
                  override var valueType: Int,
                  override var doubleValue: Double?,
                  override var longValue: Long?,
                  override var booleanValue: Boolean?,
                  override var dateValue: Date?,
                  override var stringValue: String?) : DynamicValue {

    /**
     * Zero marks an unsaved row; Room replaces it with a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    fun toEpochValue(): EpochValue = EpochValue(accessToken, startTimestamp, endTimestamp, dataSourceType, type,
        valueType, doubleValue, longValue, booleanValue, dateValue, stringValue)
}
