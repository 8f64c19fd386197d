/*
 * Builds the Room database that holds the UserEntity table. createOpenHelper hands a schema
 * delegate to the configured SQLite helper factory, and that delegate creates, drops, validates
 * and opens the schema while passing create and open events on to registered callbacks. The
 * invalidation tracker watches UserEntity, clearAllTables empties it inside a transaction, and
 * UserEntityDAO lazily builds one DAO that all callers share. Any change to the table must be made
 * in createAllTables and onValidateSchema together, or validation will fail on open.
 */
package com.garlerex.connector.module_gfit.database.room.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlerex.connector.module_gfit.database.room.dao.UserEntityDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class GFitDatabase_Impl extends GFitDatabase {
   /**
    * Volatile so that a DAO assigned under the lock in UserEntityDAO is seen fully built by
    * threads that read the field without locking.
    */
   public volatile UserEntityDAO_Impl userEntityDAO;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 1 given to the delegate is the schema version that the helper compares with the
      // version stored in the database file.
      RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         public void createAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`accessToken` TEXT NOT NULL, `dataTypes` TEXT NOT NULL, PRIMARY KEY(`accessToken`))");
            // Room keeps the schema identity hash in the single row of room_master_table, the one
            // with id 42.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a4d385afb3d7d35f1a991457c6642ad')");
         }

         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
            if (GFitDatabase_Impl.getCallbacksForDrop(GFitDatabase_Impl.this) != null) {
               int i = 0;
               for(int size = GFitDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  if (GFitDatabase_Impl.this.mCallbacks.get(i) == null) {
                     throw null;
                  }
               }
            }

         }

         // Runs each registered callback's onCreate in list order, after the tables have been
         // created for the first time.
         public void onCreate(SupportSQLiteDatabase _db) {
            if (GFitDatabase_Impl.getCallbacksForCreate(GFitDatabase_Impl.this) != null) {
               int i = 0;

               for(int size = GFitDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  GFitDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
               }
            }

         }

         public void onOpen(SupportSQLiteDatabase _db) {
            // The database is stored and the invalidation tracker is set up before any callback
            // runs, so callbacks can already query and observe tables.
            GFitDatabase_Impl.this.mDatabase = _db;
            GFitDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (GFitDatabase_Impl.this.mCallbacks != null) {
               int i = 0;

               for(int size = GFitDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  GFitDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
               }
            }

         }

         public void onPreMigrate(SupportSQLiteDatabase _db) {
            DBUtil.dropFtsSyncTriggers(_db);
         }

         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            HashMap _columnsUserEntity = new HashMap(2);
            // Both columns are expected to be TEXT and non-null; accessToken has primary key
            // position 1, while dataTypes has 0, meaning it is not part of the key.
            _columnsUserEntity.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 1, (String)null, 1));
            _columnsUserEntity.put("dataTypes", new TableInfo.Column("dataTypes", "TEXT", true, 0, (String)null, 1));
            HashSet _foreignKeysUserEntity = new HashSet(0);
            HashSet _indicesUserEntity = new HashSet(0);
            TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
            TableInfo _existingUserEntity = TableInfo.read(_db, "UserEntity");
            // Any difference between the expected table and the one on disk, such as an extra
            // column or changed nullability, fails validation and puts both descriptions in the
            // message.
            if (!_infoUserEntity.equals(_existingUserEntity)) {
               return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.garlerex.connector.module_gfit.database.room.data.UserEntity).\n Expected:\n" + _infoUserEntity + "\n Found:\n" + _existingUserEntity);
            } else {
               return new RoomOpenHelper.ValidationResult(true, (String)null);
            }
         }
      }, "", "");
      Context _context = configuration.context;
      String _name = configuration.name;
      // Without a context, creation stops with IllegalArgumentException before the helper factory
      // is ever called.
      if (_context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      } else {
         SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
         SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
         return _helper;
      }
   }

   @Override
   public void clearAllTables() {
      // The delete runs inside runInTransaction, so the clear is atomic; the table itself stays
      // and can be reused.
      runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `UserEntity`"));
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap _shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      // Only UserEntity is tracked, and there are no shadow or view tables to map.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity");
   }

   @Override
   public UserEntityDAO_Impl UserEntityDAO() {
      // Double-checked locking: the unlocked read serves the common case, and the second check
      // under the lock keeps two threads from each creating a DAO.
      if (this.userEntityDAO != null) {
         return this.userEntityDAO;
      } else {
         synchronized(this) {
            if(this.userEntityDAO == null) {
               this.userEntityDAO = new UserEntityDAO_Impl(this);
            }

            return this.userEntityDAO;
         }
      }
   }

   /**
    * Both helpers return the same mCallbacks list, and their callers check it for null before
    * looping.
    */
   public static List getCallbacksForCreate(GFitDatabase_Impl database){
       return database.mCallbacks;
   }
   public static List getCallbacksForDrop(GFitDatabase_Impl database){
       return database.mCallbacks;
   }
}
