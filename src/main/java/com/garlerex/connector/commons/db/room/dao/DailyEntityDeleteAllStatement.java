/*
 * Holds the shared statement that empties the DailyEntity table; callers acquire it, run it and
 * release it for reuse.
 */
package com.garlerex.connector.commons.db.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DailyEntityDeleteAllStatement extends SharedSQLiteStatement {
    public DailyEntityDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DailyEntity";
    }
}
