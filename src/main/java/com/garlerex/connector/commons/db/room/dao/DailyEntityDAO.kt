/*
 * Declares Room queries over the DailyEntity table; Room generates the code, so each annotation
 * fully defines what its method does.
 */
package com.garlerex.connector.commons.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlerex.connector.commons.db.room.data.DailyEntity

@Dao
interface DailyEntityDAO {
    @Query("select * from DailyEntity")
    fun findAll(): List<DailyEntity>

    @Query("select * from DailyEntity where id = :id")
    fun findById(id: Int): List<DailyEntity>

    /**
     * SQL between includes both bounds, and start and end must use the same form in which the day
     * column stores dates.
     */
    @Query("select * from DailyEntity where day between :start and :end and type in :type")
    fun findBy(start: Long, end: Long, type: Int): List<DailyEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun add(dailyEntity: DailyEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun addAll(dailyEntities: List<DailyEntity>)

    @Delete
    fun delete(dailyEntity: DailyEntity)

    @Query("delete from DailyEntity")
    fun deleteAll()
}
