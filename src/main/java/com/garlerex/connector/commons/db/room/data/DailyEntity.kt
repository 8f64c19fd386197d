package com.garlerex.connector.commons.db.room.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.data.DynamicValue
import java.util.Date

@Entity(tableName = "DailyEntity")
class DailyEntity(override var accessToken: String,
                  var day: Date,
                  override var dataSourceType: Int,
                  override var type: Int,
                  override var valueType: Int,
                  override var doubleValue: Double?,
                  override var longValue: Long?,
                  override var booleanValue: Boolean?,
                  override var dateValue: Date?,
                  override var stringValue: String?) : DynamicValue {

    /**
     * Stays 0 until Room inserts the row and assigns a key; it is not a constructor parameter, and
     * the copy made by toDailyValue drops it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    fun toDailyValue(): DailyValue = DailyValue(accessToken, day, dataSourceType, type, valueType, doubleValue,
        longValue, booleanValue, dateValue, stringValue)
}
