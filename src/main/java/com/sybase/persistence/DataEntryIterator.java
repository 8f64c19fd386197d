/*
 * Turns each row of a database Cursor into a DataEntry, with column 0 as the key and, unless
 * keysOnly is set, column 1 as the blob value and column 2 as the int type. The next flag says
 * whether a row is waiting, and the cursor is closed as soon as rows run out.
 */
package com.sybase.persistence;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DataEntryIterator implements Iterator<DataEntry>, Closeable {
    public final Cursor cursor;
    public final boolean keysOnly;

    public boolean next;

    public DataEntryIterator(Cursor cursor, boolean keysOnly) {
        this.cursor = cursor;
        this.keysOnly = keysOnly;

        this.next = cursor.moveToFirst();
        if (!this.next) {
            cursor.close();
        }
    }

    @Override
    public void close() throws IOException {
        this.next = false;
        this.cursor.close();
    }

    @Override
    public boolean hasNext() {
        return this.next;
    }

    @Override
    public DataEntry next() {
        if (!this.next) {
            throw new NoSuchElementException();
        }
        try {
            String key = this.cursor.getString(0);
            byte[] value = this.keysOnly ? null : this.cursor.getBlob(1);
            int type = this.keysOnly ? 0 : this.cursor.getInt(2);
            return new DataEntry(key, value, type);
        } finally {
            this.next = this.cursor.moveToNext();
            if (!this.next) {
                this.cursor.close();
            }
        }
    }
}
