package com.sybase.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLite open helper for the private data vault database.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public final class PrivateDataVaultDatabase extends SQLiteOpenHelper {
    
    /**
     * Public constructor.
     * 
     * @param context
     *        The Context within which to work.
     */
    public PrivateDataVaultDatabase(final Context context) {
        // Schema version 2. A device holding an older stored version gets onUpgrade on the next
        // open, and a fresh install gets onCreate.
        super(context, "DataVault", null, 2);
    }
    
    /*
     * (Non JavaDoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        Log.i("PrivateDataVaultDB", "Creating private data vault SQLite database from scratch.");
        
        // The primary key includes is_config, so the same item_key can exist once as a config row
        // and once as a plain row in one vault.
        final String sql =
                "CREATE TABLE DATA_VAULT_2 (\n" + "vault_id TEXT,\n" + "item_key TEXT,\n" + "is_config INT,\n"
                        + "item_value BLOB,\n" + "PRIMARY KEY ( vault_id, item_key, is_config ) )";
        db.execSQL(sql);
    }
    
    /*
     * (Non JavaDoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.i("PrivateDataVaultDB", "Migrating private data vault SQLite database from version " + oldVersion + " to "
                + newVersion);
        
        // Only the migration from version 1 to 2 is handled: it adds the DATA_VAULT_2 table.
        if (1 == oldVersion && 2 == newVersion) {
            // This must stay identical to the statement in onCreate, so that upgraded and freshly
            // created databases end up with the same table.
            final String sql =
                    "CREATE TABLE DATA_VAULT_2 (\n" + "vault_id TEXT,\n" + "item_key TEXT,\n" + "is_config INT,\n"
                            + "item_value BLOB,\n" + "PRIMARY KEY ( vault_id, item_key, is_config ) )";
            db.execSQL(sql);
        }
        
    }
    
}
