// Stand-in for SQLCipher's native library (libsqlcipher of net.zetetic:android-database-sqlcipher, built for
// devices only): a Robolectric shadow of net.sqlcipher.database.SQLiteDatabase that keeps each database in the
// host's SQLite (android.database.sqlite, which Robolectric runs natively) under its file. A database takes the
// key it is created with, and opening it with another key fails as SQLCipher does ("file is not a database");
// the data itself is not encrypted. Registered for every Robolectric run in src/test/resources/robolectric.properties.
package de.torvonia.stubs.sqlcipher;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SQLiteDatabase.class)
public class ShadowSQLiteDatabase {

    /** The key each database file was created with, by path (a device keeps it in the file). */
    private static final Map<String, byte[]> KEYS = new ConcurrentHashMap<>();

    private android.database.sqlite.SQLiteDatabase host;
    private String path;
    private boolean created;

    /** The native library is the host's SQLite: nothing to load. */
    @Implementation
    public static void loadLibs(Context context) {
    }

    @Implementation
    protected void dbopen(String path, int flags) {
        File file = new File(path);
        this.path = file.getAbsolutePath();
        created = file.length() == 0;
        // SQLCipher's open flags are Android's.
        host = translated(() -> android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    @Implementation
    protected void key(byte[] key) {
        byte[] known = KEYS.get(path);
        if (created || known == null) {
            KEYS.put(path, key.clone());
        } else if (!Arrays.equals(known, key)) {
            throw new SQLiteException("file is not a database");
        }
    }

    @Implementation
    protected void dbclose() {
        host.close();
    }

    @Implementation
    public boolean isOpen() {
        return host != null && host.isOpen();
    }

    @Implementation
    protected void native_execSQL(String sql) {
        translated(() -> {
            open().execSQL(sql);
            return null;
        });
    }

    @Implementation
    protected void native_rawExecSQL(String sql) {
        native_execSQL(sql);
    }

    @Implementation
    public int getVersion() {
        return translated(() -> open().getVersion());
    }

    @Implementation
    public Cursor rawQueryWithFactory(SQLiteDatabase.CursorFactory factory, String sql, String[] selectionArgs,
            String editTable) {
        return translated(() -> new HostCursor(open().rawQuery(sql, selectionArgs)));
    }

    @Implementation
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return translated(() -> open().insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm));
    }

    @Implementation
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
            int conflictAlgorithm) {
        return translated(() -> open().updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm));
    }

    @Implementation
    public int delete(String table, String whereClause, String[] whereArgs) {
        return translated(() -> open().delete(table, whereClause, whereArgs));
    }

    private android.database.sqlite.SQLiteDatabase open() {
        if (!isOpen()) {
            throw new IllegalStateException("database not open");
        }
        return host;
    }

    /** The host's SQL errors reach the app as SQLCipher's, which it catches. */
    private static <T> T translated(Supplier<T> work) {
        try {
            return work.get();
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /** A host cursor as SQLCipher's cursor type (the same interface). */
    private static final class HostCursor extends CursorWrapper implements Cursor {
        HostCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
