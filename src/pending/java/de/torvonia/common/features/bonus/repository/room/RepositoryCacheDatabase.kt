/*
 * Declares an abstract database class, extending AppDatabase, that only exposes ten abstract
 * accessors, each returning one cache DAO type. Nothing here implements them, so a concrete
 * subclass must supply every accessor before it can be instantiated.
 */
package de.torvonia.common.features.bonus.repository.room

import de.torvonia.common.data.dbsecure.AppDatabase
import dao.CacheEntryDao
import dao.CacheFileDao
import dao.CacheGroupDao
import dao.CacheHistoryDao
import dao.CacheIndexDao
import dao.CacheJournalDao
import dao.CacheKeyDao
import dao.CacheLogDao
import dao.CacheMetaDao
import dao.CacheNoteDao

abstract class RepositoryCacheDatabase : AppDatabase() {
    abstract fun cacheEntryDao(): CacheEntryDao
    abstract fun cacheKeyDao(): CacheKeyDao
    abstract fun cacheNoteDao(): CacheNoteDao
    abstract fun cacheMetaDao(): CacheMetaDao
    abstract fun cacheHistoryDao(): CacheHistoryDao
    abstract fun cacheGroupDao(): CacheGroupDao
    abstract fun cacheJournalDao(): CacheJournalDao
    abstract fun cacheIndexDao(): CacheIndexDao
    abstract fun cacheFileDao(): CacheFileDao
    abstract fun cacheLogDao(): CacheLogDao
}
