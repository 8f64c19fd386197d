/*
 * Reads and writes rows of one SQLite table keyed by vault_id, item_key and is_config, with the
 * data in the item_value blob. The is_config column holds the option index callers pass, so one
 * key can hold a separate row for each index. exists guards deleteAll, so deleting from a table
 * that was never created does nothing.
 */
package com.sybase.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class PrivateDataVaultDao {
	public final SQLiteDatabase db;
	public final String tableName;

	public PrivateDataVaultDao(SQLiteDatabase db, String tableName) {
		this.db = db;
		this.tableName = tableName;
	}

	/**
	 * Without the exists check, delete against a missing table would raise an SQLite error.
	 */
	public void deleteAll(String vid) {
		if(this.exists(vid) == true) {
			this.db.delete(
				this.tableName,
				"vault_id = ?",
				new String[]{
					vid
				});
		}
	}

	/**
	 * Two steps: sqlite_master tells whether the table exists, and only then is the table queried
	 * for a row of this vault. Either empty result gives false.
	 */
	public boolean exists(String vid) {
		boolean result;

		Cursor tableC = this.db.rawQuery(
			"SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
			new String[]{
				this.tableName
			});
		try {
			/*
			 * If moveToFirst == false it means that the table does not exist
			 */
			result = tableC.moveToFirst();
		}
		finally {
			tableC.close();
		}

		if(result == true) {
			/*
			 * The table exists. now we can check if we have entries for the passed vault id
			 */
			tableC	= this.db.query(
				this.tableName,
				new String[]{
					"vault_id"
				},
				"vault_id = ? ",
				new String[]{
					vid
				},
				null,
				null,
				null);
			try {
				result = tableC.moveToFirst();
			}
			finally {
				tableC.close();
			}
		}

		return result;
	}

	/**
	 * Both failure paths become a DataVaultException with code 7; in the exception path the
	 * SQLException is kept as the cause.
	 */
	public void insertEntry(String vaultId, String itemKey, byte[] itemValue, int Option_Index) {
		ContentValues values = new ContentValues();
		values.put("vault_id", vaultId);
		values.put("item_key", itemKey);
		values.put("item_value", itemValue);
		values.put("is_config", Option_Index);
		try
		{
			long returnCode = this.db.insertOrThrow(this.tableName, null, values);
			if (returnCode == -1) {
				throw new DataVaultException("Error inserting row into DB", 7);
			}
		}
		catch (SQLException sQLException)
		{
			throw new DataVaultException("Error inserting row into DB", 7, sQLException );
		}
		
		
	}

	/**
	 * Rows whose is_config is 1 are left out, and so are rows where it is NULL, since NULL <> 1 is
	 * not true. The caller owns the returned cursor and must close it.
	 */
	public Cursor queryAllDataEntries(String vaultId) {
		return this.db.query(
			this.tableName,
			new String[]
			{
				"item_key", "item_value", "is_config"
			}, 
			"vault_id = ? and is_config <> 1",
			new String[]
			{
				vaultId
			}, 
			null,
			null,
			null);
	}

	/**
	 * Returns null when no row matches. If several match, only the first row's blob is returned.
	 */
	public byte[] queryEntry(String vaultId, String itemKey, int Option_Index) {
		byte[] itemValue = null;

		final Cursor tableC	= this.db.query(
				this.tableName,
				new String[]
				{
						"item_value"
				},
				"vault_id = ? and item_key = ? and is_config = ?",
				new String[]
				{
						vaultId, itemKey, Integer.toString(Option_Index)
				},
				null,
				null,
				null);
		try 
		{
			if (tableC.moveToFirst())	{
				itemValue = tableC.getBlob(0);
			}
		} finally {
			tableC.close();
		}

		return itemValue;
	}

	/**
	 * Returns the number of rows changed; 0 means no matching row, which saveEntry reads as the
	 * signal to insert.
	 */
	public int updateEntry(String vaultId, String itemKey, byte[] itemValue, int Option_Index) {
		ContentValues values = new ContentValues();
		values.put("item_value", itemValue);
		return this.db.update(
			this.tableName, 
			values,
			"vault_id = ? and item_key = ? and is_config = ?",
			new String[]
			{
					vaultId, itemKey, Integer.toString(Option_Index)
			});
	}
}
