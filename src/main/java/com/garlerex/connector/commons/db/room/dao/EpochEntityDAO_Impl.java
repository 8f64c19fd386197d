/*
 * Stores and reads EpochEntity rows in a Room database through a fixed set of SQL statements.
 * Writes go through one of three objects built once in the constructor: the insertion adapter, the
 * deletion adapter, or the shared delete-all statement. Each write runs in its own transaction, so
 * a failure rolls back everything that call did. Reads acquire a pooled RoomSQLiteQuery, bind
 * their arguments, walk the cursor and rebuild each row as an EpochEntity. One Converters instance
 * turns Dates into stored longs on insert and back into Dates on every read, so both directions
 * share the same encoding.
 */
package com.garlerex.connector.commons.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garlerex.connector.commons.db.room.data.EpochEntity;
import com.garlerex.connector.commons.db.room.database.CommonsDatabase;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpochEntityDAO_Impl implements EpochEntityDAO {
  // Database that every statement runs against and whose transactions wrap every write; it has to
  // be the one holding the EpochEntity table, because the adapters below compile their SQL against
  // it.
  public final RoomDatabase __db;

  // Holds one compiled INSERT that is rebound for each entity, so add and addAll do not reparse
  // the SQL per row.
  public final EntityInsertionAdapter<EpochEntity> __insertAdapterOfEpochEntity;

  // Deletes by id alone; every other field of the entity passed in is ignored when choosing the
  // row.
  public final EntityDeletionOrUpdateAdapter<EpochEntity> __deleteAdapterOfEpochEntity;

  // A single prepared DELETE shared between calls; each acquire must be paired with a release, or
  // later callers cannot reuse the statement.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts the Date fields to and from the Long values kept in the table, used both when binding
  // inserts and when reading rows back.
  public final CommonsDatabase.Converters __converters = new CommonsDatabase.Converters();

  public EpochEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEpochEntity = new EntityInsertionAdapter<EpochEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an id already present, fail this statement
        // with an exception instead of replacing the row. The trailing nullif turns a bound id of
        // 0 into NULL, leaving the key for the database to assign, while an id such as 7 is
        // inserted as 7.
        return "INSERT OR ABORT INTO `EpochEntity` (`accessToken`,`startTimestamp`,`endTimestamp`,`dataSourceType`,`type`,`valueType`,`doubleValue`,`longValue`,`booleanValue`,`dateValue`,`stringValue`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpochEntity value) {
        if (value.getAccessToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccessToken());
        }
        // A Date goes through the converter first, and a null result from it is stored as NULL;
        // range queries later compare against whatever long lands in this column.
        final Long _tmp = __converters.dateToTimestamp(value.getStartTimestamp());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(value.getEndTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // These three values are primitive ints, so they are always bound and never stored as
        // NULL.
        stmt.bindLong(4, value.getDataSourceType());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getValueType());
        if (value.getDoubleValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getDoubleValue());
        }
        if (value.getLongValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLongValue());
        }
        // The Boolean keeps three states in the column: true becomes 1, false becomes 0, and null
        // becomes NULL, which the read methods map back the same way.
        final Integer _tmp_2;
        if (value.getBooleanValue() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBooleanValue() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(value.getDateValue());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getStringValue() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStringValue());
        }
        // A value of 0 here becomes NULL through the nullif in the query, so the database picks
        // the key.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__deleteAdapterOfEpochEntity = new EntityDeletionOrUpdateAdapter<EpochEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EpochEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpochEntity value) {
        // Only the id is bound; an id with no matching row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the table; the number of rows removed is not returned
        // to callers.
        final String _query = "DELETE FROM EpochEntity";
        return _query;
      }
    };
  }

  // Reports no converter classes; the Converters instance this DAO uses is built in its own field
  // initializer rather than supplied from outside.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void add(final EpochEntity item) {
    // Fails at once if the thread is inside a suspending transaction, before any statement runs;
    // each method here makes this check first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfEpochEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<EpochEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfEpochEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EpochEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deleteAdapterOfEpochEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<EpochEntity> findAll() {
    final String _sql = "SELECT * FROM EpochEntity";
    // Takes a pooled query object with zero bind arguments; it must be released once the cursor is
    // done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter; a missing column throws here instead of partway through the
      // rows.
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The row count sizes the list up front, so adding the rows never grows the backing array.
      final List<EpochEntity> _result = new ArrayList<EpochEntity>(_cursor.getCount());
      // The cursor starts before the first row; each moveToNext advances one row, and the loop
      // ends when it returns false after the last.
      while (_cursor.moveToNext()) {
        final EpochEntity _item;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpStartTimestamp;
        final Long _tmp;
        // NULL is checked before getLong because getLong cannot report NULL; without the check a
        // missing start time would be handed to the converter as a number.
        if (_cursor.isNull(_cursorIndexOfStartTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        }
        _tmpStartTimestamp = __converters.fromTimestamp(_tmp);
        final Date _tmpEndTimestamp;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTimestamp);
        }
        _tmpEndTimestamp = __converters.fromTimestamp(_tmp_1);
        final int _tmpDataSourceType;
        // The three int columns are read without a NULL check, matching the insert side, which
        // always binds them.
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        // Any nonzero integer maps to true: 1 gives true, 0 gives false, and NULL stays null.
        _tmpBooleanValue = _tmp_2 == null ? null : _tmp_2 != 0;
        final Date _tmpDateValue;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_3);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        // The id is not a constructor argument, so it is read separately and set on the new object
        // afterwards.
        _item = new EpochEntity(_tmpAccessToken,_tmpStartTimestamp,_tmpEndTimestamp,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws: the cursor is closed and the query goes back to the
      // pool, so neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpochEntity> findBy(final long start, final long end) {
    final String _sql = "SELECT * FROM EpochEntity WHERE startTimestamp >= (?) AND endTimestamp <= (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are compared directly against the stored longs, so they must use the same unit
    // the converter writes when it stores a Date.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Reads rows through the same column lookup and mapping as findAll, so a change to one
      // mapping has to be mirrored in each read method.
      final List<EpochEntity> _result = new ArrayList<EpochEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpochEntity _item;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpStartTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        }
        // The same converter used for inserts turns the stored long back into a Date, so a value
        // written and read here round-trips through one encoding.
        _tmpStartTimestamp = __converters.fromTimestamp(_tmp);
        final Date _tmpEndTimestamp;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTimestamp);
        }
        _tmpEndTimestamp = __converters.fromTimestamp(_tmp_1);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        _tmpBooleanValue = _tmp_2 == null ? null : _tmp_2 != 0;
        final Date _tmpDateValue;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_3);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        _item = new EpochEntity(_tmpAccessToken,_tmpStartTimestamp,_tmpEndTimestamp,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Sets the id after construction, as in findAll, so callers can pass the result straight
        // to delete.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query only after the cursor is closed, so the argument bindings stay
      // valid for as long as rows are read.
      _statement.release();
    }
  }

  @Override
  public List<EpochEntity> findBy(final long start, final long end, final int type) {
    final String _sql = "SELECT * FROM EpochEntity WHERE startTimestamp >= (?) AND endTimestamp <= (?) AND type = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    // The int type is widened to long for binding, and SQLite compares it with the stored integer
    // by value.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // An empty result, when no row fits both the window and the type, gives an empty list rather
      // than null.
      final List<EpochEntity> _result = new ArrayList<EpochEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpochEntity _item;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpStartTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        }
        _tmpStartTimestamp = __converters.fromTimestamp(_tmp);
        final Date _tmpEndTimestamp;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTimestamp);
        }
        _tmpEndTimestamp = __converters.fromTimestamp(_tmp_1);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        _tmpBooleanValue = _tmp_2 == null ? null : _tmp_2 != 0;
        final Date _tmpDateValue;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_3);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        _item = new EpochEntity(_tmpAccessToken,_tmpStartTimestamp,_tmpEndTimestamp,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs on both the normal return and the exception path, so the pooled query is released
      // exactly once per call.
      _statement.release();
    }
  }

  @Override
  public List<EpochEntity> findById(final int id) {
    final String _sql = "SELECT * FROM EpochEntity WHERE id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfDoubleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "doubleValue");
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longValue");
      final int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanValue");
      final int _cursorIndexOfDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Uses the same per-row mapping as the other read methods, so a row comes back here in the
      // same form findAll gives it.
      final List<EpochEntity> _result = new ArrayList<EpochEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpochEntity _item;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final Date _tmpStartTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        }
        _tmpStartTimestamp = __converters.fromTimestamp(_tmp);
        final Date _tmpEndTimestamp;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTimestamp);
        }
        _tmpEndTimestamp = __converters.fromTimestamp(_tmp_1);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBooleanValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBooleanValue);
        }
        _tmpBooleanValue = _tmp_2 == null ? null : _tmp_2 != 0;
        final Date _tmpDateValue;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateValue);
        }
        _tmpDateValue = __converters.fromTimestamp(_tmp_3);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        _item = new EpochEntity(_tmpAccessToken,_tmpStartTimestamp,_tmpEndTimestamp,_tmpDataSourceType,_tmpType,_tmpValueType,_tmpDoubleValue,_tmpLongValue,_tmpBooleanValue,_tmpDateValue,_tmpStringValue);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Restores the id on each entity so it can later be passed to delete, which matches rows
        // by id alone.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to the pool after the cursor closes, so it must not be reused
      // by this method after returning.
      _statement.release();
    }
  }
}
