package com.garlerex.connector.commons.db.room.database

import androidx.room.RoomDatabase
import java.util.Date

abstract class CommonsDatabase : RoomDatabase() {

    override fun clearAllTables() {
        runInTransaction {
            openHelper.writableDatabase.execSQL("DELETE FROM `EpochEntity`")
            openHelper.writableDatabase.execSQL("DELETE FROM `DailyEntity`")
        }
    }

    class Converters {
        fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

        fun dateToTimestamp(date: Date?): Long? = date?.time
    }
}
