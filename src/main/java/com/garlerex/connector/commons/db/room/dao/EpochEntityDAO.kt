/*
 * Room queries over the EpochEntity table, like the daily DAO but with range lookups by start
 * time, optionally narrowed to one type.
 */
package com.garlerex.connector.commons.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlerex.connector.commons.db.room.data.EpochEntity

@Dao
interface EpochEntityDAO {
    @Query("select * from EpochEntity")
    fun findAll(): List<EpochEntity>

    @Query("select * from EpochEntity where id = :id")
    fun findById(id: Int): List<EpochEntity>

    /**
     * Only startTimestamp is tested, so an epoch running from 9 to 11 is missed by a 10 to 12
     * range even though it overlaps it.
     */
    @Query("select * from EpochEntity where startTimestamp between :start and :end")
    fun findBy(start: Long, end: Long): List<EpochEntity>

    @Query("select * from EpochEntity where startTimestamp between :start and :end and type in (:type)")
    fun findBy(start: Long, end: Long, type: Int): List<EpochEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun add(epochEntity: EpochEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun addAll(epochEntities: List<EpochEntity>)

    /**
     * Room finds the row to delete by primary key, so the entity's id must be set.
     */
    @Delete
    fun delete(epochEntity: EpochEntity)

    @Query("delete from EpochEntity")
    fun deleteAll()
}
