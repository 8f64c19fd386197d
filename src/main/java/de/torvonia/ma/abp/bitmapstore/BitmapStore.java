/*
 * Keeps images as text in a local SQLite table and reads them back as bytes. Construction or init
 * opens the database once through a BitmapStoreDbHelper, then deletes rows whose UPDATED value is
 * 30 days old or older. getBytes finds a row by ENTRY_ID, reads its DATA column either whole or in
 * chunks, and passes non-empty text to base64decode. decodeByteArray then turns such bytes into a
 * Bitmap. The helper and the open database are held in instance fields that init fills once, so
 * getBytes needs init to have run with a real Context first.
 */
package de.torvonia.ma.abp.bitmapstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

import timber.log.Timber;

public class BitmapStore {

    /**
     * Shared instance, set by EntityBitmapProvider while it is still null; this class never
     * assigns it.
     */
    public static BitmapStore instance;

    public BitmapStoreDbHelper dbHelper;
    public SQLiteDatabase      database;

    /**
     * Initializes the class instance and sets the given context as context to use.
     *
     * @param context The {@link Context} for the class
     */
    public BitmapStore( Context context ) {

        init( context );
    }

    /**
     * Decodes the first size bytes of imageData as an ARGB_8888 bitmap, and returns null when
     * BitmapFactory cannot decode them or when an OutOfMemoryError is caught and logged.
     */
    public static Bitmap decodeByteArray(byte[] imageData,
                                         @SuppressWarnings("SameParameterValue") int size) {

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, size, options);
        } catch (OutOfMemoryError error) {
            Timber.e(error, "OutOfMemoryError while decoding byte array of length %d", size);
        }

        return bitmap;
    }

    public byte[] getBytes( String entryId ) {

        // This check comes first so that the init(null) call below never has to build a helper
        // from a null Context; that call only opens the database if the field is still null.
        if( this.dbHelper == null ) {

            throw new IllegalStateException( "dbHelper was not initialized by init(Context context)!" );
        }

        String sqlString = null;

        init( null );
        int blobLength = 0;
        if( database.isOpen() ) {
            SQLiteStatement statement = null;
            try {
                statement = database.compileStatement("SELECT length(DATA) FROM BITMAPS WHERE ENTRY_ID = ?");
                statement.bindString(1, entryId);
                // simpleQueryForLong throws SQLiteDoneException when no row matches, which leaves
                // blobLength at 0, so the lookup falls through to the cursor branch and ends up
                // returning null.
                blobLength =
                        Long.valueOf(statement.simpleQueryForLong()).intValue();
                statement.close();
            } catch (SQLiteDoneException exception) {
                if (statement != null) {
                    statement.close();
                }
                Timber.w(exception, "DB Error - no statement!");
            }

            // Large entries are read in chunks of 99999 characters.
            if (blobLength >= 99999) {
                sqlString = "";
                // Example: a length of 250000 reads from positions 1, 100000 and 199999, each
                // substr taking up to 99999 characters, so the chunks join with no gap and no
                // overlap.
                for (int index = 1; index <= blobLength; index += 99999) {
                    try {
                        statement = database.compileStatement("SELECT substr(DATA," + index + ", 99999) FROM BITMAPS WHERE ENTRY_ID = ?");
                        statement.bindString(1, entryId);
                        sqlString = sqlString.concat(statement.simpleQueryForString());
                        statement.close();
                    } catch (SQLiteDoneException exception) {
                        if (statement != null) {
                            statement.close();
                        }
                        Timber.w(exception, "DB Error - substring no statement Error!");
                        // A failed chunk empties the result, so a partial string is never decoded.
                        sqlString = "";
                        break;
                    }
                }
                Timber.i("Read bytes from DB as substrings. Stringsize: %d", sqlString.length());
            } else {
                Cursor cursor = database.rawQuery("SELECT * FROM BITMAPS WHERE ENTRY_ID=?", new String[]{ entryId });

                if( cursor != null ) {

                    if( cursor.moveToFirst() ) {

                        // Column 1 is DATA in the table layout that BitmapStoreDbHelper creates.
                        sqlString = cursor.getString( 1 );
                    }
                    cursor.close();
                }
            }

        } else {
            Timber.w("Database not open!");
        }

        return ( ( sqlString == null || sqlString.isEmpty() ) ? null : RedesignWebViewViewModelKt.base64decode(sqlString) );
    }

    /**
     * Initializes the database state and sets the context. Also runs the cleanup statement for entries older than 30 days.
     *
     * @param context The {@link Context} used to create the database helper.
     */
    public final void init( Context context ) {

        if( this.dbHelper == null ) {

            this.dbHelper = new BitmapStoreDbHelper( context );
        }

        if( this.database == null ) {

            this.database = this.dbHelper.getWritableDatabase();

            SQLiteStatement statement = null;

            try {
                statement = this.database.compileStatement( "DELETE FROM BITMAPS WHERE UPDATED <= date('now','-30 day')" );
                statement.executeUpdateDelete();
                statement.close();

            } catch( Exception e ) {

                Timber.e( e, "BitmapStore exception on execSql" );
            }
        }
    }
}
