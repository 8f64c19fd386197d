/*
 * Builds the Room open helper and invalidation tracker for a database with two tables, EpochEntity
 * and DailyEntity, which share the same value columns and differ only in how time is stored: a
 * start/end timestamp range versus a single day. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema, then hands the callback to the configured
 * SQLite helper factory. The delegate's onOpen stores the opened database in mDatabase and starts
 * the invalidation tracker built by createInvalidationTracker before the registered callbacks run.
 */
package com.garlerex.connector.commons.db.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("all")
public final class CommonsDatabase_Impl extends CommonsDatabase {
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate argument 1 is the schema version; RoomOpenHelper compares it with the on-disk
    // version to choose between migration, destructive recreation or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each row stores one typed value: valueType says which of the nullable doubleValue,
        // longValue, booleanValue, dateValue or stringValue columns is filled, while the NOT NULL
        // columns identify the token, source and type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpochEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessToken` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER, `dataSourceType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `valueType` INTEGER NOT NULL, `doubleValue` REAL, `longValue` INTEGER, `booleanValue` INTEGER, `dateValue` INTEGER, `stringValue` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailyEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessToken` TEXT NOT NULL, `day` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `valueType` INTEGER NOT NULL, `doubleValue` REAL, `longValue` INTEGER, `booleanValue` INTEGER, `dateValue` INTEGER, `stringValue` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash that RoomOpenHelper reads on later opens; it
        // must match the first hash string passed to the RoomOpenHelper constructor, or the open
        // is treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd093793dc0e7bb8148e405fbf93025a2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables and leaves room_master_table, then tells each
        // registered callback that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `EpochEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DailyEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so every loop over it is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the tracker initialised before the callbacks run, so that a
        // callback which queries or writes already gets change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so that triggers on the database do not interfere with
        // table changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, SQL type, not-null flag, primary key position (1 for id,
        // 0 for a column outside the key) and default value; they must mirror the CREATE TABLE
        // statement above exactly.
        final HashMap<String, TableInfo.Column> _columnsEpochEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsEpochEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("dataSourceType", new TableInfo.Column("dataSourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("doubleValue", new TableInfo.Column("doubleValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("longValue", new TableInfo.Column("longValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("booleanValue", new TableInfo.Column("booleanValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("dateValue", new TableInfo.Column("dateValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpochEntity.put("stringValue", new TableInfo.Column("stringValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpochEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpochEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpochEntity = new TableInfo("EpochEntity", _columnsEpochEntity, _foreignKeysEpochEntity, _indicesEpochEntity);
        // TableInfo.read takes the actual table definition from the open database, so any drift in
        // a column's type, nullability or key position makes equals fail.
        final TableInfo _existingEpochEntity = TableInfo.read(_db, "EpochEntity");
        // Validation stops at the first mismatching table, so DailyEntity is not checked when
        // EpochEntity already differs; the message holds both the expected and the found
        // definitions for diagnosis.
        if (! _infoEpochEntity.equals(_existingEpochEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EpochEntity(com.garlerex.connector.commons.db.room.data.EpochEntity).\n"
                  + " Expected:\n" + _infoEpochEntity + "\n"
                  + " Found:\n" + _existingEpochEntity);
        }
        // The capacity 11 matches the DailyEntity column count: the 12 EpochEntity columns minus
        // startTimestamp and endTimestamp, plus day.
        final HashMap<String, TableInfo.Column> _columnsDailyEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsDailyEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("dataSourceType", new TableInfo.Column("dataSourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("doubleValue", new TableInfo.Column("doubleValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("longValue", new TableInfo.Column("longValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("booleanValue", new TableInfo.Column("booleanValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("dateValue", new TableInfo.Column("dateValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyEntity.put("stringValue", new TableInfo.Column("stringValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyEntity = new TableInfo("DailyEntity", _columnsDailyEntity, _foreignKeysDailyEntity, _indicesDailyEntity);
        final TableInfo _existingDailyEntity = TableInfo.read(_db, "DailyEntity");
        if (! _infoDailyEntity.equals(_existingDailyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DailyEntity(com.garlerex.connector.commons.db.room.data.DailyEntity).\n"
                  + " Expected:\n" + _infoDailyEntity + "\n"
                  + " Found:\n" + _existingDailyEntity);
        }
        // Reaching here means both tables matched, so the open proceeds without an error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d093793dc0e7bb8148e405fbf93025a2", "03fc003f9baa6c5910f7011efbaba26e");
    // The database file name comes from the Room configuration; the callback is what ties the
    // delegate's create, upgrade and open handling to the underlying helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so only the
    // two named tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EpochEntity","DailyEntity");
  }
}
