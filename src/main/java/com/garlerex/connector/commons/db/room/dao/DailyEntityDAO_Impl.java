/*
 * Stores and reads DailyEntity rows in one SQLite table through Room. Inserts bind each entity
 * field to a positional INSERT. Deletes go either through a by-id adapter or through a shared
 * delete-all statement. The three queries turn cursor rows back into entities. Every write runs in
 * its own transaction on the single RoomDatabase held here, and every read releases its cursor and
 * statement in a finally block. Date fields are stored as Long timestamps through one shared
 * Converters instance, booleans as 0/1 integers, and the id is set after construction because the
 * entity constructor does not take it.
 */
package com.garlerex.connector.commons.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.garlerex.connector.commons.db.room.data.DailyEntity;
import com.garlerex.connector.commons.db.room.database.CommonsDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyEntityDAO_Impl implements DailyEntityDAO {
  // Database that supplies the transactions and queries for every method; the insertion, deletion
  // and delete-all helpers are all built on this same instance.
  public final RoomDatabase __db;

  // Insert statement that is compiled once and rebound for each entity passed to add or addAll.
  public final EntityInsertionAdapter<DailyEntity> __insertionAdapterOfDailyEntity;

  // One converter instance shared by bind and all three read paths, so day and dateValue are
  // written and read with the same timestamp mapping.
  public final CommonsDatabase.Converters __converters = new CommonsDatabase.Converters();

  // Deletes one row, matching it only by id.
  public final DailyEntityDeleter __deletionAdapterOfDailyEntity;

  // Shared statement that empties the table; deleteAll must acquire it before each use and release
  // it afterwards.
  public final DailyEntityDeleteAllStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the helpers; no SQL runs until a DAO method is called.
  public DailyEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyEntity = new EntityInsertionAdapter<DailyEntity>(__db) {
      @Override
      public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement, and the surrounding transaction
        // then rolls back. nullif(?, 0) sends an id of 0 as NULL and any other id as given, so id
        // 0 is bound as NULL and id 5 as 5.
        return "INSERT OR ABORT INTO `DailyEntity` (`accessToken`,`day`,`dataSourceType`,`type`,`valueType`,`doubleValue`,`longValue`,`booleanValue`,`dateValue`,`stringValue`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, DailyEntity value) {
        // Parameter positions 1 to 11 must follow the column order in createQuery. Each nullable
        // reference is checked first and bound as SQL NULL instead of being passed to a typed bind
        // call.
        if (value.getAccessToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccessToken());
        }
        // The converter may return null, for example for a missing day, and then the column is
        // bound as NULL rather than as a number.
        final Long _tmp = __converters.dateToTimestamp(value.getDay());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // These three values are bound without a null check, and the read paths get them back with
        // getInt.
        stmt.bindLong(3, value.getDataSourceType());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getValueType());
        if (value.getDoubleValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getDoubleValue());
        }
        if (value.getLongValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLongValue());
        }
        // The boolean is stored as an integer and null is kept as NULL: TRUE binds 1, FALSE binds
        // 0.
        final Integer _tmp_1;
        if (value.getBooleanValue() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getBooleanValue() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(value.getDateValue());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getStringValue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStringValue());
        }
        // The id is bound last to fill the nullif placeholder, so a value of 0 becomes NULL there.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__deletionAdapterOfDailyEntity = new DailyEntityDeleter(__db);
    this.__preparedStmtOfDeleteAll = new DailyEntityDeleteAllStatement(__db);
  }

  // Reports no required converter classes, because the Converters this DAO uses are created
  // directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void add(final DailyEntity statistic) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyEntity.insert(statistic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<DailyEntity> statistics) {
    // The whole list goes into one transaction, so if one insert aborts, none of the list is kept.
    // An empty list commits with no rows added.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyEntity.insert(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DailyEntity statistic) {
    // Only the entity's id is used; if no row has that id, nothing is deleted and no error is
    // raised.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDailyEntity.handle(statistic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DailyEntity> findAll() {
    // Takes no arguments, so the query is acquired with zero bind slots.
    final String _sql = "SELECT * FROM DailyEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name before the loop; if a column is missing,
      // getColumnIndexOrThrow throws IllegalArgumentException.
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the row count, and an empty table gives an empty list, not null.
      final List<DailyEntity> _result = new ArrayList<DailyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpDay;
        final Long _tmp;
        // A NULL day is handed to the converter as null instead of being read as a number by
        // getLong.
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDay);
        }
        _tmpDay = __converters.fromTimestamp(_tmp);
        final int _tmpDataSourceType;
        _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        final Double _tmpDoubleValue;
        if (_cursor.isNull(_cursorIndexOfDoubleValue)) {
          _tmpDoubleValue = null;
        } else {
          _tmpDoubleValue = _cursor.getDouble(_cursorIndexOfDoubleValue);
        }
        final Long _tmpLongValue;
        if (_cursor.isNull(_cursorIndexOfLongValue)) {
          _tmpLongValue = null;
        } else {
          _tmpLongValue = _cursor.getLong(_cursorIndexOfLongValue);
        }
        final Boolean _tmpBooleanValue;
        final Integer _tmp_1;
        // The stored integer becomes a Boolean, with any non-zero value counting as true: 1 gives
        // true, 0 gives false and NULL gives null.
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        if (_tmp_1 == null) {
          _tmpBooleanValue = null;
        } else {
          _tmpBooleanValue = _tmp_1 != 0;
        }
        final Date _tmpDateValue;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_2);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        // The entity is built without its id, and setId then copies the id column onto it.
        final DailyEntity _item = new DailyEntity(_tmpAccessToken,_tmpDay,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyEntity> findById(final int id) {
    final String _sql = "SELECT * FROM DailyEntity WHERE id = (?)";
    // Acquires one bind slot, and the id fills position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<DailyEntity> _result = new ArrayList<DailyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpDay;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDay);
        }
        _tmpDay = __converters.fromTimestamp(_tmp);
        final int _tmpDataSourceType;
        _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        final Double _tmpDoubleValue;
        if (_cursor.isNull(_cursorIndexOfDoubleValue)) {
          _tmpDoubleValue = null;
        } else {
          _tmpDoubleValue = _cursor.getDouble(_cursorIndexOfDoubleValue);
        }
        final Long _tmpLongValue;
        if (_cursor.isNull(_cursorIndexOfLongValue)) {
          _tmpLongValue = null;
        } else {
          _tmpLongValue = _cursor.getLong(_cursorIndexOfLongValue);
        }
        final Boolean _tmpBooleanValue;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        if (_tmp_1 == null) {
          _tmpBooleanValue = null;
        } else {
          _tmpBooleanValue = _tmp_1 != 0;
        }
        final Date _tmpDateValue;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_2);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        final DailyEntity _item = new DailyEntity(_tmpAccessToken,_tmpDay,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyEntity> findBy(final long beginning, final long ending, final int type) {
    final String _sql = "SELECT * FROM DailyEntity WHERE day >= (?) AND day <= (?) AND type = (?)";
    // Three bind slots are filled in the order of the placeholders: beginning, ending, type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, beginning);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ending);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Rows are mapped in the same way as in findAll.
      final List<DailyEntity> _result = new ArrayList<DailyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpDay;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDay);
        }
        _tmpDay = __converters.fromTimestamp(_tmp);
        final int _tmpDataSourceType;
        _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        final Double _tmpDoubleValue;
        if (_cursor.isNull(_cursorIndexOfDoubleValue)) {
          _tmpDoubleValue = null;
        } else {
          _tmpDoubleValue = _cursor.getDouble(_cursorIndexOfDoubleValue);
        }
        final Long _tmpLongValue;
        if (_cursor.isNull(_cursorIndexOfLongValue)) {
          _tmpLongValue = null;
        } else {
          _tmpLongValue = _cursor.getLong(_cursorIndexOfLongValue);
        }
        final Boolean _tmpBooleanValue;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        if (_tmp_1 == null) {
          _tmpBooleanValue = null;
        } else {
          _tmpBooleanValue = _tmp_1 != 0;
        }
        final Date _tmpDateValue;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_2);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        final DailyEntity _item = new DailyEntity(_tmpAccessToken,_tmpDay,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object is released only after the cursor is closed.
      _statement.release();
    }
  }
}
