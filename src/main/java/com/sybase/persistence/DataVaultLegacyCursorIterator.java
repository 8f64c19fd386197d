/*
 * Walks a legacy vault cursor, turning each row into a DataEntry with decrypted key and value.
 */
package com.sybase.persistence;

import android.database.Cursor;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the decrypted entries of a legacy data vault.
 */
public class DataVaultLegacyCursorIterator implements Iterator<DataEntry> {

    public final PrivateDataVaultLegacy legacy;
    public final Cursor cursor;
    public boolean hasMore;

    public DataVaultLegacyCursorIterator(
            final PrivateDataVaultLegacy legacy,
            final Cursor cursor) {
        this.legacy = legacy;
        this.cursor = cursor;
        // An empty result closes the cursor at once, so hasNext is false from the start.
        if (!(hasMore = this.cursor.moveToFirst())) {
            this.cursor.close();
        }
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public DataEntry next() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        try {
            final String key = cursor.getString(0);
            // Column 0 holds the encrypted key, column 1 the encrypted value and column 2 the
            // type; both are decrypted with the legacy key and fixed IV.
            final String keyValue = legacy.encryptionHelper.decryptWithExternalIv(legacy.encryptionKey, PrivateDataVaultLegacy.INIT_VECTOR, key);
            final byte[] value = cursor.getBlob(1);
            final byte[] valueValue = legacy.encryptionHelper.decryptWithExternalIv(legacy.encryptionKey, PrivateDataVaultLegacy.INIT_VECTOR, value);
            final int type = cursor.getInt(2);
            return new DataEntry(keyValue, valueValue, type);
        } finally {
            // close the cursor once the last row has been read
            if (!(hasMore = cursor.moveToNext())) {
                cursor.close();
            }
        }
    }

}
