/*
 * A Room database that exposes UserEntityDAO_Impl and keeps a shared instance in its companion.
 */
package com.garlerex.connector.module_gfit.database.room.database

import androidx.room.RoomDatabase
import com.garlerex.connector.module_gfit.database.room.dao.UserEntityDAO_Impl

abstract class GFitDatabase : RoomDatabase() {
    abstract fun UserEntityDAO(): UserEntityDAO_Impl

    class Converters

    companion object {

        @Volatile
        var instance: GFitDatabase? = null
    }
}
