/*
 * Creates and opens the SQLite file that BitmapStore uses, which holds one BITMAPS table where
 * each ENTRY_ID, as primary key, maps to at most one DATA text and one UPDATED value.
 */
package de.torvonia.ma.abp.bitmapstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BitmapStoreDbHelper extends SQLiteOpenHelper {

    private static final int    DATABASE_VERSION = 1;

    private static final String DATABASE_NAME    = "local.mBitmapCacheDB.lite";

    /**
     * Column order matters here, because BitmapStore reads DATA by cursor index 1 and purges old
     * rows by UPDATED.
     */
    private static final String CREATE_TABLE_SQL_STRING =
                                    "CREATE TABLE BITMAPS (" +
                                        "ENTRY_ID TEXT PRIMARY KEY, " +
                                        "DATA TEXT NOT NULL," +
                                        "UPDATED INTEGER NOT NULL" +
                                    ");";

    public BitmapStoreDbHelper( Context context ) {

        super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {

        db.execSQL( CREATE_TABLE_SQL_STRING );
    }

    @Override
    public void onUpgrade( final SQLiteDatabase db, final int oldVersion, final int newVersion ) {

        // Only one schema version exists.
    }
}
