/*
 * Deletes one DailyEntity row matched only by its id, for use by the DAO's delete method inside
 * that method's own transaction. No other field of the entity affects which row is removed.
 */
package com.garlerex.connector.commons.db.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.garlerex.connector.commons.db.room.data.DailyEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DailyEntityDeleter extends EntityDeletionOrUpdateAdapter<DailyEntity> {
    public DailyEntityDeleter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `DailyEntity` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, DailyEntity entity) {
        // Only the id is bound, to the single placeholder; if no row has that id, nothing is
        // deleted.
        statement.bindLong(1, entity.getId());
    }
}
