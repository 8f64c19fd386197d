/*
 * Stores and reads UserEntity rows through Room, keyed by access token, with the GFitDataType list
 * kept as Gson JSON text in the dataTypes column. The three adapters hold the SQL for insert,
 * update and delete and bind an entity's fields to it. The public write methods run these adapters
 * through inTransaction, while find reads with a pooled query and a cursor. Every method blocks
 * the calling thread and first checks that it is not inside a suspending transaction.
 */
package com.garlerex.connector.module_gfit.database.room.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.database.room.data.UserEntity
import com.garlerex.connector.module_gfit.database.room.database.GFitDatabase

class UserEntityDAO_Impl(database: RoomDatabase) {
    val converters = GFitDatabase.Converters()
    val insertAdapter: EntityInsertionAdapter<UserEntity>
    val deleteAdapter: EntityDeletionOrUpdateAdapter<UserEntity>
    val updateAdapter: EntityDeletionOrUpdateAdapter<UserEntity>
    val database: RoomDatabase = database

    init {
        // Each adapter is built once here and shared by every later write call, so Room can reuse
        // its compiled statement.
        this.insertAdapter = UserEntityInsertAdapter(this, database)
        this.deleteAdapter = UserEntityDeleteAdapter(database)
        this.updateAdapter = UserEntityUpdateAdapter(this, database)
    }

    fun find(accessToken: String?): UserEntity? {
        // The query comes from Room's shared pool with one bind slot, and it must be released in
        // the finally block below to go back to the pool.
        var _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE accessToken = (?)", 1)
        var _argIndex: Int = 1
        // A null token is bound as SQL NULL, and since `accessToken = NULL` is never true in SQL,
        // that case returns null.
        if ((accessToken == null)) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, accessToken)
        }
        this.database.assertNotSuspendingTransaction()
        // Runs the query directly on the database with no cancellation signal.
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Column indexes are looked up by name, so a missing column throws before any row is
            // read.
            val _cursorIndexOfAccessToken: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken")
            val _cursorIndexOfDataTypes: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes")
            // Only the first row is read. An empty result returns null, and any further matching
            // rows are ignored.
            if (_cursor.moveToFirst()) {
                val _tmpAccessToken: String = _cursor.getString(_cursorIndexOfAccessToken)
                val _tmpDataTypes: List<GFitDataType>
                val _tmp: String = _cursor.getString(_cursorIndexOfDataTypes)
                // The data types column holds a JSON array
                val _tmpDataTypeArray: Array<GFitDataType> = Gson().fromJson(_tmp, Array<GFitDataType>::class.java)
                // For example, stored text "[]" gives an empty array and so an empty list.
                _tmpDataTypes = _tmpDataTypeArray.toList()
                val _result: UserEntity = UserEntity(_tmpAccessToken, _tmpDataTypes)
                return _result
            } else {
                return null
            }
        } finally {
            // This runs whether a row was returned or an exception was thrown, so the cursor and
            // the pooled query are always freed.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Insert, update and delete each run as one transaction, so a failing statement leaves the
     * table unchanged and its exception reaches the caller.
     */
    fun insert(entity: UserEntity) = inTransaction { insertAdapter.insert(entity) }

    fun update(entity: UserEntity) = inTransaction { updateAdapter.handle(entity) }

    fun delete(entity: UserEntity) = inTransaction { deleteAdapter.handle(entity) }

    /**
     * setTransactionSuccessful is reached only when block returns normally. endTransaction then
     * commits, and it rolls back if block threw.
     */
    private fun inTransaction(block: () -> Unit) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            block()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    class UserEntityInsertAdapter(val dao: UserEntityDAO_Impl, database: RoomDatabase) : EntityInsertionAdapter<UserEntity>(database) {
        override fun createQuery(): String {
            // On a constraint conflict, SQLite deletes the clashing row and inserts this one
            // instead of failing.
            return "INSERT OR REPLACE INTO `UserEntity` (`accessToken`,`dataTypes`) VALUES (?,?)"
        }

        override fun bind(statement: SupportSQLiteStatement, value: UserEntity) {
            if ((value.accessToken == null)) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.accessToken)
            }
            // The list becomes a JSON array, so an empty list is stored as "[]", which find turns
            // back into an empty list.
            val _tmp: String = Gson().toJson(value.dataTypes)
            statement.bindString(2, _tmp)
        }
    }

    class UserEntityDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<UserEntity>(database) {
        override fun createQuery(): String {
            // Only the token selects the row; dataTypes plays no part in which row is deleted.
            return "DELETE FROM `UserEntity` WHERE `accessToken` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, value: UserEntity) {
            if ((value.accessToken == null)) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.accessToken)
            }
        }
    }

    class UserEntityUpdateAdapter(val dao: UserEntityDAO_Impl, database: RoomDatabase) : EntityDeletionOrUpdateAdapter<UserEntity>(database) {
        override fun createQuery(): String {
            // The same token fills both the SET slot and the WHERE slot, so the matching row keeps
            // its token and only dataTypes changes.
            return "UPDATE OR REPLACE `UserEntity` SET `accessToken` = ?,`dataTypes` = ? WHERE `accessToken` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, value: UserEntity) {
            if ((value.accessToken == null)) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.accessToken)
            }
            val _tmp: String = Gson().toJson(value.dataTypes)
            statement.bindString(2, _tmp)
            // Slot 3 is the WHERE token, bound the same way as slot 1.
            if ((value.accessToken == null)) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, value.accessToken)
            }
        }
    }
}
