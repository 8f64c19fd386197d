/*
 * Implements the Room database behind the repository cache: it builds the SQLite open helper from
 * Room's configuration, registers eleven tables with the invalidation tracker, and hands out one
 * lazily built DAO per type. Each DAO is constructed with this instance, so all of them share the
 * one open helper and its connection. clearAllTables empties the same eleven tables that
 * createInvalidationTracker lists, so a table added to one list belongs in the other too. The
 * migration hooks report no auto-migrations, specs or required type converters.
 */
package de.torvonia.common.features.bonus.repository.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import commondao.CacheDao;

import dao.CacheEntryDao;
import dao.CacheFileDao;
import dao.CacheGroupDao;
import dao.CacheHistoryDao;
import dao.CacheIndexDao;
import dao.CacheJournalDao;
import dao.CacheKeyDao;
import dao.CacheLogDao;
import dao.CacheMetaDao;
import dao.CacheNoteDao;

import delegate.OpenHelperDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryCacheDatabase_Impl extends RepositoryCacheDatabase {
    /**
     * Each DAO field stays null until its getter first runs and then keeps that DAO for the life
     * of this database; volatile makes a fully built DAO visible to threads that read it outside
     * the lock.
     */
    public volatile CacheDao cacheDao;
    public volatile CacheEntryDao cacheEntryDao;
    public volatile CacheFileDao cacheFileDao;
    public volatile CacheGroupDao cacheGroupDao;
    public volatile CacheHistoryDao cacheHistoryDao;
    public volatile CacheIndexDao cacheIndexDao;
    public volatile CacheJournalDao cacheJournalDao;
    public volatile CacheKeyDao cacheKeyDao;
    public volatile CacheLogDao cacheLogDao;
    public volatile CacheMetaDao cacheMetaDao;
    public volatile CacheNoteDao cacheNoteDao;

    @Override
    public final void clearAllTables() {
        // Room's check throws when called on the main thread, since the deletes and VACUUM below
        // block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction, so either every table is emptied or, if one
            // statement throws, none of the deletes is committed.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `bankverbindung`");
            writableDatabase.execSQL("DELETE FROM `massnahme`");
            writableDatabase.execSQL("DELETE FROM `massnahme_kategorie`");
            writableDatabase.execSQL("DELETE FROM `nachweis`");
            writableDatabase.execSQL("DELETE FROM `offline_nachweis`");
            writableDatabase.execSQL("DELETE FROM `qr_code_partner`");
            writableDatabase.execSQL("DELETE FROM `police`");
            writableDatabase.execSQL("DELETE FROM `tarif`");
            writableDatabase.execSQL("DELETE FROM `transaktion`");
            writableDatabase.execSQL("DELETE FROM `versicherter`");
            writableDatabase.execSQL("DELETE FROM `query_metadata`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block also runs when a delete throws: the transaction is ended (rolled
            // back unless marked successful), the WAL is checkpointed, and only then does the
            // exception propagate.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; if a caller holds an outer transaction,
            // endTransaction above only closes the nested level, so VACUUM is skipped instead of
            // failing.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only the listed table
        // names are watched; a write to any of them notifies that table's observers.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"bankverbindung", "massnahme", "massnahme_kategorie", "nachweis", "offline_nachweis", "qr_code_partner", "police", "tarif", "transaktion", "versicherter", "query_metadata"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings are the schema identity that Room compares with the one recorded in
        // an existing database file on open; a mismatch makes opening fail.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 3, 1), "f5360efa133af61f614ebeb53848d59b", "97a6734732e02c3811dacc4aacdf2699");
        Context context = configuration.context;
        // Throws NullPointerException when the configuration carries no context, before any helper
        // is created.
        Intrinsics.checkNotNullParameter(context, "context");
        String name = configuration.name;
        // The two false flags keep the file out of the no-backup directory and disallow dropping
        // data during corruption recovery; a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final CacheDao cacheDao() {
        CacheDao cacheDao;
        // Double-checked locking: this unsynchronized check serves the common case without a lock,
        // and the second check inside the block stops two threads that both saw null from building
        // two DAOs. Example: threads A and B both see null, A takes the lock and creates the DAO,
        // B then finds it set and returns A's instance.
        if (this.cacheDao != null) {
            return this.cacheDao;
        }
        // Every getter locks on this database object, so first-time creation of different DAOs is
        // serialized, while later calls never lock.
        synchronized (this) {
            if (this.cacheDao == null) {
                this.cacheDao = new CacheDao(this);
            }
            // Copying into a local returns the value seen under the lock rather than reading the
            // volatile field again.
            cacheDao = this.cacheDao;
        }
        return cacheDao;
    }

    @Override
    public final CacheEntryDao cacheEntryDao() {
        CacheEntryDao cacheEntryDao;
        // Same double-checked pattern as cacheDao; each of the remaining getters repeats it for
        // its own DAO type and field.
        if (this.cacheEntryDao != null) {
            return this.cacheEntryDao;
        }
        synchronized (this) {
            if (this.cacheEntryDao == null) {
                this.cacheEntryDao = new CacheEntryDao(this);
            }
            cacheEntryDao = this.cacheEntryDao;
        }
        return cacheEntryDao;
    }

    @Override
    public final CacheFileDao cacheFileDao() {
        CacheFileDao cacheFileDao;
        if (this.cacheFileDao != null) {
            return this.cacheFileDao;
        }
        synchronized (this) {
            if (this.cacheFileDao == null) {
                this.cacheFileDao = new CacheFileDao(this);
            }
            cacheFileDao = this.cacheFileDao;
        }
        return cacheFileDao;
    }

    @Override
    public final CacheGroupDao cacheGroupDao() {
        CacheGroupDao cacheGroupDao;
        if (this.cacheGroupDao != null) {
            return this.cacheGroupDao;
        }
        synchronized (this) {
            if (this.cacheGroupDao == null) {
                this.cacheGroupDao = new CacheGroupDao(this);
            }
            cacheGroupDao = this.cacheGroupDao;
        }
        return cacheGroupDao;
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // Room receives an empty list, so this database contributes no auto-migration steps.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration exists that would need a spec class.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Maps every DAO class to an empty list, telling Room none of them needs a supplied type
        // converter; a new DAO getter would need its own entry here to keep this map in step with
        // the eleven getters.
        HashMap map = new HashMap();
        map.put(CacheDao.class, Collections.emptyList());
        map.put(CacheEntryDao.class, Collections.emptyList());
        map.put(CacheFileDao.class, Collections.emptyList());
        map.put(CacheGroupDao.class, Collections.emptyList());
        map.put(CacheHistoryDao.class, Collections.emptyList());
        map.put(CacheIndexDao.class, Collections.emptyList());
        map.put(CacheJournalDao.class, Collections.emptyList());
        map.put(CacheKeyDao.class, Collections.emptyList());
        map.put(CacheLogDao.class, Collections.emptyList());
        map.put(CacheMetaDao.class, Collections.emptyList());
        map.put(CacheNoteDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final CacheHistoryDao cacheHistoryDao() {
        CacheHistoryDao cacheHistoryDao;
        if (this.cacheHistoryDao != null) {
            return this.cacheHistoryDao;
        }
        synchronized (this) {
            if (this.cacheHistoryDao == null) {
                this.cacheHistoryDao = new CacheHistoryDao(this);
            }
            cacheHistoryDao = this.cacheHistoryDao;
        }
        return cacheHistoryDao;
    }

    @Override
    public final CacheIndexDao cacheIndexDao() {
        CacheIndexDao cacheIndexDao;
        if (this.cacheIndexDao != null) {
            return this.cacheIndexDao;
        }
        synchronized (this) {
            if (this.cacheIndexDao == null) {
                this.cacheIndexDao = new CacheIndexDao(this);
            }
            cacheIndexDao = this.cacheIndexDao;
        }
        return cacheIndexDao;
    }

    @Override
    public final CacheJournalDao cacheJournalDao() {
        CacheJournalDao cacheJournalDao;
        if (this.cacheJournalDao != null) {
            return this.cacheJournalDao;
        }
        synchronized (this) {
            if (this.cacheJournalDao == null) {
                this.cacheJournalDao = new CacheJournalDao(this);
            }
            cacheJournalDao = this.cacheJournalDao;
        }
        return cacheJournalDao;
    }

    @Override
    public final CacheKeyDao cacheKeyDao() {
        CacheKeyDao cacheKeyDao;
        if (this.cacheKeyDao != null) {
            return this.cacheKeyDao;
        }
        synchronized (this) {
            if (this.cacheKeyDao == null) {
                this.cacheKeyDao = new CacheKeyDao(this);
            }
            cacheKeyDao = this.cacheKeyDao;
        }
        return cacheKeyDao;
    }

    @Override
    public final CacheLogDao cacheLogDao() {
        CacheLogDao cacheLogDao;
        if (this.cacheLogDao != null) {
            return this.cacheLogDao;
        }
        synchronized (this) {
            if (this.cacheLogDao == null) {
                this.cacheLogDao = new CacheLogDao(this);
            }
            cacheLogDao = this.cacheLogDao;
        }
        return cacheLogDao;
    }

    @Override
    public final CacheMetaDao cacheMetaDao() {
        CacheMetaDao cacheMetaDao;
        if (this.cacheMetaDao != null) {
            return this.cacheMetaDao;
        }
        synchronized (this) {
            if (this.cacheMetaDao == null) {
                this.cacheMetaDao = new CacheMetaDao(this);
            }
            cacheMetaDao = this.cacheMetaDao;
        }
        return cacheMetaDao;
    }

    @Override
    public final CacheNoteDao cacheNoteDao() {
        CacheNoteDao cacheNoteDao;
        // Last of the eleven lazily built DAOs, created on first call exactly like the others.
        if (this.cacheNoteDao != null) {
            return this.cacheNoteDao;
        }
        synchronized (this) {
            if (this.cacheNoteDao == null) {
                this.cacheNoteDao = new CacheNoteDao(this);
            }
            cacheNoteDao = this.cacheNoteDao;
        }
        return cacheNoteDao;
    }
}
