package de.torvonia.ma.abp.repository;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SQLCipher's native library is not built for the host: loading it is left out (the OData cache then stays in memory). */
@Implements(SQLiteDatabase.class)
public class ShadowSqlCipherLibs {

    @Implementation
    public static void loadLibs(Context context) {
    }
}
