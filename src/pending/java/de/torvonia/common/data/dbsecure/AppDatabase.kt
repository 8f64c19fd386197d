package de.torvonia.common.data.dbsecure

import androidx.room.RoomDatabase
import pf.SecureDao

/**
 * Base for Room Database classes.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Every concrete Room database must supply its SecureDao here.
     */
    abstract fun secureDao(): SecureDao
}
