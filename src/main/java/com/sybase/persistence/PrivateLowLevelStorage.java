/*
 * Implements the low-level storage contract for one vault id on top of a PrivateDataVaultDao, so
 * every read, write and listing is limited to that id. saveEntry writes non-null values and
 * deletes on null.
 */
package com.sybase.persistence;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

public final class PrivateLowLevelStorage extends LowLevelTransactionalStorage {
	public final PrivateDataVaultDao dao;
	public final String id;

	public PrivateLowLevelStorage(
		final String vid, 
		final PrivateDataVaultDao dao,
		// not used
		final VaultLifecycleManager lifecycleManager
	) {
		super();
		this.id = vid;
		this.dao = dao;
	}

	@Override
	public byte[] loadEntry(String entryName, int Option_Index) {
		return this.dao.queryEntry(this.id, entryName, Option_Index);
	}

	/**
	 * Rows come from queryAllDataEntries, so entries with option index 1 never appear whatever
	 * onlyDataEntries says. Unbuffered, the iterator reads the live cursor, and callers close it
	 * when it is Closeable, as checkProperExistence does.
	 */
	@Override
	public Iterator<DataEntry> rawEntries(boolean onlyDataEntries, boolean bufferEntries) {
		Iterator<DataEntry> resultIterator;
		Cursor tableCursor = this.dao.queryAllDataEntries(this.id);
		final DataEntryIterator it = new DataEntryIterator(tableCursor, onlyDataEntries);
		if(bufferEntries) {
			ArrayList<DataEntry> lEntries = new ArrayList<DataEntry>();
			while(it.hasNext()) {
				lEntries.add(it.next());
			}

			resultIterator = lEntries.iterator();
		} else {
			resultIterator = it;
		}

		return resultIterator;
	}

	/**
	 * Example: the first saveEntry("MinLength", v, 1) updates 0 rows and inserts; a second call
	 * updates the one row. A null value deletes the matching row, and a missing row makes that a
	 * no-op.
	 */
	@Override
	public void saveEntry(String entryName, byte[] entryValue, int Option_Index) {
		if (entryValue != null) {
			/*
			 * Simple implementation of upsert.
			 * if update fails because nothing was updated then insert it.
			 */
			if(this.dao.updateEntry(this.id, entryName, entryValue, Option_Index) == 0) {
				this.dao.insertEntry(this.id, entryName, entryValue, Option_Index);
			}
		} else {
			// a null value deletes the entry
			this.dao.db.delete(
				this.dao.tableName,
				"vault_id = ? and item_key = ? and is_config = ?",
				new String[]
				{
					this.id, entryName, Integer.toString(Option_Index)
				});
		}
	}
}
