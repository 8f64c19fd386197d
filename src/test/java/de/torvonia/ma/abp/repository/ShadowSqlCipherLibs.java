package de.torvonia.ma.abp.repository;

import de.torvonia.stubs.sqlcipher.ShadowSQLiteDatabase;

import net.sqlcipher.database.SQLiteDatabase;

import org.robolectric.annotation.Implements;

/**
 * The name the tests and the drive tool give SQLCipher's stand-in (stubs' {@link ShadowSQLiteDatabase}, which
 * robolectric.properties registers for every run): the same shadow.
 */
@Implements(SQLiteDatabase.class)
public class ShadowSqlCipherLibs extends ShadowSQLiteDatabase {
}
