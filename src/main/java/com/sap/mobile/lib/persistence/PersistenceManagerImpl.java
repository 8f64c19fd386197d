/*
 * Stores offline records in a SQLCipher-encrypted SQLite database on Android and reads them back.
 * Each public method checks the runtime type of an IDbSchema record to choose a table name, a
 * WHERE clause built by queryBuilder and, for writes, a ContentValues map. It then opens the
 * database through the one static DatabaseHelper, using the passphrase held in
 * EncryptionKeyManager.encryptionKey. Calls must come in this order: construct an instance (which
 * loads the native libraries), set the encryption key, create any request tables, then persist,
 * read, update or delete. SQLCipher's SQLException is logged and rethrown as PersistenceException.
 */
package com.sap.mobile.lib.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sap.mobile.lib.persistence.dao.model.DeltaLinkSchema;
import com.sap.mobile.lib.persistence.dao.model.IDbSchema;
import com.sap.mobile.lib.persistence.dao.model.MetaDocumentSchema;
import com.sap.mobile.lib.persistence.dao.model.ODataEntryLocal;
import com.sap.mobile.lib.persistence.dao.model.ODataEntryServer;
import com.sap.mobile.lib.persistence.dao.model.RequestSchema;
import com.sap.mobile.lib.persistence.dao.model.RouteManagerSchema;
import com.sap.mobile.lib.supportability.ILogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

@Deprecated
public class PersistenceManagerImpl implements IPersistenceManager {

	/**
	 * Every instance shares this one helper. The first constructor creates it with its own context
	 * and later constructors reuse it, so close() on any instance closes the database for all of
	 * them.
	 */
	public static DatabaseHelper dbHelper;

	/**
	 * Tag passed with each log line written here.
	 */
	public static final String TAG = "Persistence";

	/**
	 * Each database operation reassigns this field from the helper, so it holds whichever handle
	 * the last call opened. persistEntries and deleteEntries begin and end their transactions on
	 * it.
	 */
	public SQLiteDatabase db;
	public ILogger logger;

	public static String vaultKey = "VAULT_KEY_PLACEHOLDER";

	/**
	 * loadLibs loads SQLCipher's native code and has to run before the helper opens any database.
	 * The constructor does not open the database itself; that first happens in a later call, once
	 * the encryption key is set.
	 */
	public PersistenceManagerImpl(final Context context , final ILogger logger) throws PersistenceException {
		SQLiteDatabase.loadLibs(context);
		this.logger = logger;
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}

	}

	// Builds a WHERE clause from up to two column/value pairs, escaping single quotes in the values.
	private String queryBuilder(String col1, String val1, String col2, String val2) {
		// For ("URL_KEY", "a'b", "ENTRY_ID", "7") the result is URL_KEY='a''b' AND ENTRY_ID='7'.
		// With only val2 set, the AND is left out. With both values null, the result is the empty
		// string, which getEntry treats as no filter. Column names are appended as given, without
		// escaping.
		StringBuilder whereClause = new StringBuilder();
		boolean addAND = false;

		if (val1 != null) {
			whereClause.append((new StringBuilder()).append(col1).append("=").append("'").append(val1.replaceAll("'", "''"))
					.append("'").toString());
			addAND = true;
		}

		if (val2 != null) {
			if (addAND) {
				whereClause.append(" AND ");
			}
			whereClause.append((new StringBuilder()).append(col2).append("=").append("'").append(val2.replaceAll("'", "''"))
					.append("'").toString());
		}

		return whereClause.toString();
	}


	/**
	 * Closes the shared static helper rather than a handle owned by this instance, so every
	 * PersistenceManagerImpl is affected. The helper field stays set.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Opens the encrypted file by name with the passphrase that each caller passes to
	 * getWritableDatabase or getReadableDatabase. onCreate runs the DDL statements from SQLQueries
	 * when the file does not yet exist.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "odata_offline.db";
		/**
		 * Changing this number makes the helper call onUpgrade on an existing file; onCreate is
		 * not run again for it.
		 */
		public static final int DATABASE_VERSION = 1;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			// Create all the tables

			for (String ddlQuery : SQLQueries.getDDLQueries()) {
					db.execSQL(ddlQuery);
				
				}

		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		}
	}

	/**
	 * Only a RequestSchema record creates a table; any other type returns without doing anything.
	 * The table name comes from the schema, so each request schema can have its own table. ID
	 * AUTOINCREMENT gives rising ids, which getEntry orders by. BLOB_ID UNIQUE lets persistEntry's
	 * replace-on-conflict swap in a request that has the same blob id. Because of IF NOT EXISTS,
	 * calling this again for an existing table does nothing.
	 */
	@Override
	public void createTable(IDbSchema table) throws PersistenceException {

		String createDbQuery = null;

		if (table instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) table;
			
				try {
					
					if(EncryptionKeyManager.encryptionKey != null ){
					db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
					} else {
						// This PersistenceException is not a SQLException, so it passes the catch
						// below unwrapped and without a log line.
						throw new PersistenceException("Encryption key is null, set the Encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
					}
					
					logger.d(TAG, "Creating table : " + requestSchema.getTableName());
					createDbQuery = "CREATE TABLE IF NOT EXISTS " + requestSchema.getTableName() + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
							", " + DBConstants.REQUEST_BLOB + " BLOB" + " NOT NULL" + ", " + DBConstants.BLOB_ID + " TEXT NOT NULL UNIQUE" + ", "
							+ DBConstants.STATE + " TEXT NOT NULL" + " );";

					db.rawExecSQL(createDbQuery);
				} catch (SQLException e) {
					logger.d(TAG, "Error while Creating Table " + Arrays.toString(e.getStackTrace()));
					throw new PersistenceException(e.getMessage());
				}
			

		}
	}

	@Override
	public void deleteEntries(List<? extends IDbSchema> list) throws PersistenceException {
		// The database is opened before the transaction begins. Any row that deletes nothing
		// throws before setTransactionSuccessful, so every delete in the batch is rolled back
		// together.
		if(EncryptionKeyManager.encryptionKey != null ){
			db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
		} else {
			throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
		}
		db.beginTransaction();
		try {
			String tableName = null;
			String whereClause = null;

			// Each record type maps to a fixed table and key columns, as in deleteEntry. A
			// RequestSchema supplies its own table name and is matched on BLOB_ID.
			for (IDbSchema row : list) {

				if (row instanceof ODataEntryServer) {
					ODataEntryServer entry = (ODataEntryServer) row;
					whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "ENTRY_ID", entry.getEntryId());
					tableName = "OData_Entry_Server";
				} else if (row instanceof ODataEntryLocal) {
					ODataEntryLocal entry = (ODataEntryLocal) row;
					whereClause = queryBuilder("ENTRY_ID", entry.getEntryId(), null, null);
					tableName = "OData_Entry_Local";
				} else if (row instanceof DeltaLinkSchema) {
					DeltaLinkSchema entry = (DeltaLinkSchema) row;
					whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), null, null);
					tableName = "Delta_Link_Schema";
				} else if (row instanceof MetaDocumentSchema) {
					MetaDocumentSchema entry = (MetaDocumentSchema) row;
					whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "DOCUMENT_TYPE",
							Integer.toString(entry.getDocumentType()));
					tableName = "Meta_Document_Schema";
				} else if (row instanceof RequestSchema) {
					RequestSchema requestSchema = (RequestSchema) row;
					whereClause = queryBuilder(DBConstants.BLOB_ID, requestSchema.getBlobIdColumn(), null, null);
					tableName = requestSchema.getTableName();
				}

				logger.d(TAG, "Deleting from Table : " + tableName);

				try {
					if(EncryptionKeyManager.encryptionKey != null ){
						// Fetching the database again inside the transaction relies on the helper
						// returning the same open handle that began the transaction above.
						db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
					} else {
						throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
					}
					int rowCount = db.delete(tableName, whereClause, null);
					logger.d(TAG, rowCount + "  Rows deleted");

					if (rowCount <= 0) {
						throw new PersistenceException("Delete entry Failed");
					}
				} catch (SQLException e) {
					logger.d(TAG, "Error while Deleting Entry" + Arrays.toString(e.getStackTrace()));
					throw new PersistenceException(e.getMessage());
				}

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Every failure from the loop lands here, including the PersistenceException for a
			// zero-row delete. It is wrapped again with only its message, so the original
			// exception is not kept as the cause.
			throw new PersistenceException(e.getLocalizedMessage());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Deletes one record without a transaction. Server entries match on URL_KEY and ENTRY_ID,
	 * local entries on ENTRY_ID, delta links on URL_KEY, meta documents on URL_KEY and
	 * DOCUMENT_TYPE, and requests on BLOB_ID. queryBuilder drops any null key field from the
	 * clause, which widens the match. For example, a server entry with a null entry id deletes
	 * every row that has its URL_KEY.
	 */
	@Override
	public void deleteEntry(IDbSchema row) throws PersistenceException {

		String tableName = null;
		String whereClause = null;

		if (row instanceof ODataEntryServer) {
			ODataEntryServer entry = (ODataEntryServer) row;
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "ENTRY_ID", entry.getEntryId());
			tableName = "OData_Entry_Server";
		} else if (row instanceof ODataEntryLocal) {
			ODataEntryLocal entry = (ODataEntryLocal) row;
			whereClause = queryBuilder("ENTRY_ID", entry.getEntryId(), null, null);
			tableName = "OData_Entry_Local";
		} else if (row instanceof DeltaLinkSchema) {
			DeltaLinkSchema entry = (DeltaLinkSchema) row;
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), null, null);
			tableName = "Delta_Link_Schema";
		} else if (row instanceof MetaDocumentSchema) {
			MetaDocumentSchema entry = (MetaDocumentSchema) row;
			// DOCUMENT_TYPE is always in the clause because an int always converts to a string.
			// Type 0 matches DOCUMENT_TYPE='0'.
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "DOCUMENT_TYPE",
					Integer.toString(entry.getDocumentType()));
			tableName = "Meta_Document_Schema";
		} else if (row instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) row;
			whereClause = queryBuilder(DBConstants.BLOB_ID, requestSchema.getBlobIdColumn(), null, null);
			tableName = requestSchema.getTableName();
		}

		logger.d(TAG, "Deleting from Table : " + tableName);

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			int rowCount = db.delete(tableName, whereClause, null);
			logger.d(TAG, rowCount + "  Rows deleted");

			// A delete that matches no rows throws PersistenceException. Since that is not a
			// SQLException, it bypasses the catch and reaches the caller without being logged.
			if (rowCount <= 0) {
				throw new PersistenceException("Delete entry Failed");
			}
		} catch (SQLException e) {
			logger.d(TAG, "Error while Deleting Entry" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		}
	}

	/**
	 * Removes every row of the record type's table but keeps the table. Only the record's type is
	 * used, not its field values.
	 */
	@Override
	public void dropEntries(IDbSchema table) throws PersistenceException {

		String tableName = null;

		if (table instanceof ODataEntryServer) {
			tableName = "OData_Entry_Server";
		} else if (table instanceof ODataEntryLocal) {
			tableName = "OData_Entry_Local";
		} else if (table instanceof DeltaLinkSchema) {
			tableName = "Delta_Link_Schema";
		} else if (table instanceof MetaDocumentSchema) {
			tableName = "Meta_Document_Schema";
		} else if (table instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) table;
			tableName = requestSchema.getTableName();
		}

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, Set the Encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			logger.d(TAG, "Clearing table : " + tableName);

			int rowCount = db.delete(tableName, null, null);
			logger.d(TAG, rowCount + " Rows deleted ");

			// An already empty table counts as a failure. The SQLException thrown here is caught
			// just below and rethrown as PersistenceException with the message "Drop entries from
			// table failed".
			if (rowCount <= 0) {
				throw new SQLException("Drop entries from table failed");
			}
		} catch (SQLException e) {
			logger.d(TAG, "Error while dropping Entries" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		}

	}

	/**
	 * Builds a SELECT for the record's type, then turns each result row back into a new record by
	 * reading columns by position. It returns null both for an unhandled type and when no row
	 * matches, so it never returns an empty list.
	 */
	@Override
	public List<IDbSchema> getEntry(IDbSchema row, List<String> columns) throws PersistenceException {

		Cursor cursor = null;
		String tableName = null;
		String whereClause = null;
		String query = null;

		if (row instanceof ODataEntryServer) {
			ODataEntryServer entry = (ODataEntryServer) row;
			// Server entries come back in the order they were merged (the server's, e.g. its
			// $orderby), not in the order of the key's index, which sorts them by entry id.
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "ENTRY_ID", entry.getEntryId()) + " ORDER BY ROWID ASC";
			tableName = "OData_Entry_Server";
		} else if (row instanceof ODataEntryLocal) {
			ODataEntryLocal entry = (ODataEntryLocal) row;
			// Here local entries match on ENTRY_ID and ENTITY_TYPE, while deleteEntry and
			// updateEntry match on ENTRY_ID alone.
			whereClause = queryBuilder("ENTRY_ID", entry.getEntryId(), "ENTITY_TYPE",
					entry.getEntityType());
			tableName = "OData_Entry_Local";
		} else if (row instanceof DeltaLinkSchema) {
			DeltaLinkSchema entry = (DeltaLinkSchema) row;
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), null, null);
			tableName = "Delta_Link_Schema";
		} else if (row instanceof MetaDocumentSchema) {
			MetaDocumentSchema entry = (MetaDocumentSchema) row;
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "DOCUMENT_TYPE",
					Integer.toString(entry.getDocumentType()));
			tableName = "Meta_Document_Schema";
		} else if (row instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) row;
			// Requests are filtered by STATE and returned in ID order, which is insertion order
			// under AUTOINCREMENT. With a null state the clause is just " ORDER BY ID ASC", so all
			// requests come back.
			whereClause = queryBuilder(DBConstants.STATE, requestSchema.getStateColumn(), null, null) + " ORDER BY ID ASC";
			tableName = requestSchema.getTableName();
		} else if (row instanceof RouteManagerSchema) {
			
			RouteManagerSchema requestSchema = (RouteManagerSchema) row;
		    // The route row is looked up by the fixed key value ROUTE_MANAGER, the same key that
		    // replace() writes.
		    whereClause = queryBuilder(DBConstants.ROUTE_KEY, DBConstants.ROUTE_MANAGER, null, null);
			tableName = DBConstants.ROUTE_TABLE_NAME;
		} else {
			return null;
		}

		StringBuilder stringBuilder = new StringBuilder();

		// A null list selects *. Otherwise each name gets a trailing comma and the last comma is
		// removed, so ["A","B"] becomes "A,B". An empty list has no comma, so deleteCharAt
		// receives -1 and throws StringIndexOutOfBoundsException; this happens outside the try, so
		// it is not wrapped. Rows are read by position below, so a column list must keep the
		// positions the constructors expect.
		if (columns == null) {
			stringBuilder.append("*");
		} else {
			for (String col : columns) {
				stringBuilder.append(col + ",");
			}
			stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
		}

		// An empty clause, or one holding only ORDER BY, gets a plain space; any other clause gets
		// " Where ". For example, a server record with both keys null gives "SELECT * FROM
		// OData_Entry_Server  ORDER BY ROWID ASC".
		query = (new StringBuilder()).append("SELECT ").append(stringBuilder).append(" FROM ").append(tableName)
				.append(whereClause.isEmpty() || whereClause.startsWith(" ORDER BY") ? " " : " Where ").append(whereClause)
				.toString();
		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				// Reads use getReadableDatabase with the same passphrase as writes.
				db = dbHelper.getReadableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			cursor = db.rawQuery(query, null);

			List<IDbSchema> entryList = null;
			if (cursor != null && cursor.moveToFirst()) {

				entryList = new ArrayList<IDbSchema>();

				// The table name picks the row mapping. The final else handles request rows, so
				// any table name not listed here is read as a request table.
				if (tableName.equalsIgnoreCase("OData_Entry_Server")) {

					do {
						entryList.add(new ODataEntryServer(cursor.getString(0), cursor.getString(1), cursor.getBlob(2), cursor.getString(3), cursor.getString(4)));
					} while (cursor.moveToNext());

				} else if (tableName.equalsIgnoreCase("OData_Entry_Local")) {

					do {
						entryList.add(new ODataEntryLocal(cursor.getString(0), cursor.getBlob(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
					} while (cursor.moveToNext());

				} else if (tableName.equalsIgnoreCase("Delta_Link_Schema")) {

					do {
						entryList.add(new DeltaLinkSchema(cursor.getString(0), cursor.getString(1)));
					} while (cursor.moveToNext());

				} else if (tableName.equalsIgnoreCase("Meta_Document_Schema")) {

					do {
						// DOCUMENT_TYPE is read as text and parsed. A non-numeric value throws
						// NumberFormatException, which the catch(Exception) below rethrows as
						// PersistenceException.
						entryList.add(new MetaDocumentSchema(cursor.getString(0), cursor.getBlob(1), Integer.parseInt(cursor.getString(2))));
					} while (cursor.moveToNext());

				} else if (tableName.equalsIgnoreCase(DBConstants.ROUTE_TABLE_NAME)) {
					
					// Only the first matching route row is read, since this branch has no loop.
					// Its blob is taken from column position 1.
					RouteManagerSchema routeSchem = new RouteManagerSchema();
					 routeSchem.setBlobCloumn(cursor.getBlob(1));
					 entryList.add(routeSchem );

				} else {

					do {
						// With SELECT *, position 0 is the ID column from createTable, so reading
						// starts at 1: REQUEST_BLOB, BLOB_ID, STATE. The first constructor
						// argument is given null.
						entryList.add(new RequestSchema(null, cursor.getBlob(1), cursor.getString(2), cursor.getString(3)));
					} while (cursor.moveToNext());
				}
			}

			return entryList;

		} catch (SQLException e) {
			logger.d(TAG, "Error while Reading Entry" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		} catch (Exception e) {
			logger.d(TAG, "Error while Reading Entry" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Lists table names from sqlite_master, keeping only those that start with "http".
	 */
	public ArrayList<String> getTableNames() throws PersistenceException {

		Cursor cursor = null;
		ArrayList<String> tables = new ArrayList<String>();

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getReadableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the Encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			String query = "SELECT name FROM sqlite_master WHERE type='table'";
			cursor = db.rawQuery(query, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					String tableName = cursor.getString(cursor.getColumnIndex("name"));
					// Brackets are SQLite's identifier quoting, so each returned name can go
					// straight into a statement even if it contains characters such as ':' or '/'.
					if (tableName.startsWith("http"))
						tables.add("[" + tableName + "]");
				} while (cursor.moveToNext());
			}

			logger.d(TAG, "tables" + tables);

		} catch (SQLException e) {
			logger.d(TAG, "Error while fetching Table names" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tables;
	}

	/**
	 * Counts request rows that have the record's BLOB_ID, doubling single quotes the same way
	 * queryBuilder does. A non-request record returns false without opening the database.
	 */
	public boolean isRequestInserted(IDbSchema table) throws PersistenceException {

		if (table instanceof RequestSchema) {

			RequestSchema requestSchema = (RequestSchema) table;

			Cursor cursor = null;
			// Starting at -1 means a query that yields no row reports false.
			int count = -1;
			String tableName = requestSchema.getTableName();

			try {
				if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
				} else {
					throw new PersistenceException("Encryption key is null, set the Encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
				}
				// String.valueOf turns a null blob id into the text "null", which is then matched
				// literally.
				String query = "SELECT  count(*) FROM " + tableName + " WHERE " + DBConstants.BLOB_ID + "='"
						+ String.valueOf(requestSchema.getBlobIdColumn()).replace("'", "''") + "'";
				logger.d(TAG, "isRequestInserted " + query);
				cursor = db.rawQuery(query, null);

				if (cursor != null && cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}

				logger.d(TAG, "isRequestInserted():" + (count > 0));
			} catch (SQLException e) {
				logger.d(TAG, "Error while checking isRequestInserted" + Arrays.toString(e.getStackTrace()));
				throw new PersistenceException(e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return (count > 0) ? true : false;
		} else {
			return false;
		}
	}

	@Override
	public void persistEntries(List<? extends IDbSchema> list) throws PersistenceException {
		if(EncryptionKeyManager.encryptionKey != null ){
			db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
		} else {
			throw new PersistenceException("Encryption key is null, set the Encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
		}
		try {
			// Opens a transaction on the database just fetched from the shared helper into db.
			// Each persistEntry below fetches the database from the shared helper
			// again, so the transaction covers those inserts only while the helper keeps handing
			// back that same open database.
			db.beginTransaction();
			for (IDbSchema table : list) {
				persistEntry(table);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Any failure is wrapped with its cause kept, including one from persistEntry.
			// endTransaction without setTransactionSuccessful rolls back the inserts. An empty
			// list commits an empty transaction.
			throw new PersistenceException(e.getLocalizedMessage(),e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Copies each field of the record into ContentValues under its column name, then inserts into
	 * the type's table.
	 */
	@Override
	public void persistEntry(IDbSchema table) throws PersistenceException {

		ContentValues values = new ContentValues();
		String tableName = null;

		if (table instanceof ODataEntryServer) {
			ODataEntryServer entry = (ODataEntryServer) table;
			values.put("URL_KEY", entry.getUrlKey());
			values.put("ENTRY_ID", entry.getEntryId());
			values.put("ODATA_ENTRY", entry.getOdataEntry());
			values.put("ENTITY_TYPE", entry.getEntityType());
			values.put("TIMESTAMP", entry.getTimestamp());
			tableName = "OData_Entry_Server";
		} else if (table instanceof ODataEntryLocal) {
			ODataEntryLocal entry = (ODataEntryLocal) table;
			values.put("ENTRY_ID", entry.getEntryId());
			values.put("ODATA_ENTRY", entry.getOdataEntry());
			values.put("STATE", entry.getState());
			values.put("ENTITY_TYPE", entry.getEntityType());
			values.put("TIMESTAMP", entry.getTimestamp());
			tableName = "OData_Entry_Local";
		} else if (table instanceof DeltaLinkSchema) {
			DeltaLinkSchema entry = (DeltaLinkSchema) table;
			values.put("URL_KEY", entry.getUrlKey());
			values.put("DELTA_LINK", entry.getDeltaLink());
			tableName = "Delta_Link_Schema";
		} else if (table instanceof MetaDocumentSchema) {
			MetaDocumentSchema entry = (MetaDocumentSchema) table;
			values.put("URL_KEY", entry.getUrlKey());
			values.put("DOCUMENT", entry.getDocument());
			// DOCUMENT_TYPE is stored as an integer here; getEntry reads it back as a string and
			// parses it.
			values.put("DOCUMENT_TYPE", entry.getDocumentType());
			tableName = "Meta_Document_Schema";
		} else if (table instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) table;
			values.put(DBConstants.REQUEST_BLOB, requestSchema.getBlobCloumn());
			values.put(DBConstants.BLOB_ID, requestSchema.getBlobIdColumn());
			values.put(DBConstants.STATE, requestSchema.getStateColumn());
			tableName = requestSchema.getTableName();
		}

		logger.d(TAG, "Inserting into Table : " + tableName);

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the Encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			// With CONFLICT_REPLACE, a row that breaks a UNIQUE constraint, such as a request's
			// BLOB_ID, is deleted and the new row inserted. A re-persisted request therefore gets
			// a new AUTOINCREMENT ID and moves to the end of getEntry's ID order.
			long rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			logger.d(TAG, " Inserted row Id: " + rowId);

			// insertWithOnConflict returns -1 on failure. This PersistenceException is not a
			// SQLException, so it bypasses the catch below.
			if (rowId == -1) {
				throw new PersistenceException("Persist Entry Failed");
			}
		} catch (SQLException e) {
			// Unlike the other methods, this one logs the exception object itself and keeps it as
			// the cause.
			logger.d(TAG, "Error while Persisting Entry: ", e);
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	/**
	 * Handles only RouteManagerSchema. It writes the blob under the fixed key ROUTE_MANAGER,
	 * replacing any existing row that conflicts on a unique column.
	 */
	@Override
	public void replace(IDbSchema table) throws PersistenceException {
		ContentValues values = new ContentValues();
		String tableName = null;
		
		 if (table instanceof RouteManagerSchema) {
			 
			 RouteManagerSchema requestSchema = (RouteManagerSchema) table;
			 
			 values.put(DBConstants.ROUTE_KEY, DBConstants.ROUTE_MANAGER);
			 values.put(DBConstants.ROUTE_MANAGERBLOB, requestSchema.getBlobCloumn());
			 tableName = DBConstants.ROUTE_TABLE_NAME;
		 }

		logger.d(TAG, "replacing Table entry : " + tableName);

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			// db.replace returns the new row id, or -1 on failure, so this variable holds a row id
			// rather than a count. The <= 0 test treats -1 as failure.
			long rowCount = db.replace(tableName, null, values);
			logger.d(TAG, rowCount + " Rows updated");

			if (rowCount <= 0) {
				throw new SQLException("Update Entry Failed");
			}
		} catch (SQLException e) {
			logger.d(TAG, "Error while updating Entry" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		}
	}
	/**
	 * Runs a caller-supplied WHERE clause with whereArgs bound to its ? placeholders. Only a
	 * RequestSchema resolves a table name.
	 */
	@Override
	public void update(IDbSchema table, ContentValues values, String whereClause, String[] whereArgs) throws PersistenceException {
		String tableName = null;

		if (table instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) table;
			tableName = requestSchema.getTableName();
		}

		logger.d(TAG, "Updating Table : " + tableName);

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			long rowCount = db.update(tableName, values, whereClause, whereArgs);
			logger.d(TAG, rowCount + " Rows updated");

			// Zero affected rows throws SQLException, which the catch turns into
			// PersistenceException("Update Entry Failed").
			if (rowCount == 0) {
				throw new SQLException("Update Entry Failed");
			}
		} catch (SQLException e) {
			logger.d(TAG, "Error while updating Entry" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		}

	}

	/**
	 * Performs a partial update. Only non-null fields, or a non-zero document type, go into
	 * values, and rows are matched on the same key columns as deleteEntry. Key fields are written
	 * back with the same values they are matched on, so they do not change.
	 */
	@Override
	public void updateEntry(IDbSchema table) throws PersistenceException {

		ContentValues values = new ContentValues();
		String whereClause = null;
		String tableName = null;

		if (table instanceof ODataEntryServer) {
			ODataEntryServer entry = (ODataEntryServer) table;
			if (entry.getUrlKey() != null) {
				values.put("URL_KEY", entry.getUrlKey());
			}
			if (entry.getEntryId() != null) {
				values.put("ENTRY_ID", entry.getEntryId());
			}
			if (entry.getOdataEntry() != null) {
				values.put("ODATA_ENTRY", entry.getOdataEntry());
			}
			if (entry.getEntityType() != null) {
				values.put("ENTITY_TYPE", entry.getEntityType());
			}
			if (entry.getTimestamp() != null) {
				values.put("TIMESTAMP", entry.getTimestamp());
			}
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "ENTRY_ID", entry.getEntryId());
			tableName = "OData_Entry_Server";
		} else if (table instanceof ODataEntryLocal) {
			ODataEntryLocal entry = (ODataEntryLocal) table;
			if (entry.getEntryId() != null) {
				values.put("ENTRY_ID", entry.getEntryId());
			}
			if (entry.getOdataEntry() != null) {
				values.put("ODATA_ENTRY", entry.getOdataEntry());
			}
			if (entry.getState() != null) {
				values.put("STATE", entry.getState());
			}
			if (entry.getEntityType() != null) {
				values.put("ENTITY_TYPE", entry.getEntityType());
			}
			if (entry.getTimestamp() != null) {
				values.put("TIMESTAMP", entry.getTimestamp());
			}
			whereClause = queryBuilder("ENTRY_ID", entry.getEntryId(), null, null);
			tableName = "OData_Entry_Local";
		} else if (table instanceof DeltaLinkSchema) {
			DeltaLinkSchema entry = (DeltaLinkSchema) table;
			if (entry.getUrlKey() != null) {
				values.put("URL_KEY", entry.getUrlKey());
			}
			if (entry.getDeltaLink() != null) {
				values.put("DELTA_LINK", entry.getDeltaLink());
			}
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), null, null);
			tableName = "Delta_Link_Schema";
		} else if (table instanceof MetaDocumentSchema) {
			MetaDocumentSchema entry = (MetaDocumentSchema) table;
			if (entry.getUrlKey() != null) {
				values.put("URL_KEY", entry.getUrlKey());
			}
			if (entry.getDocument() != null) {
				values.put("DOCUMENT", entry.getDocument());
			}
			// A zero type is left out of the SET but stays in the WHERE. An update with type 0
			// matches DOCUMENT_TYPE='0' and leaves that column as it is.
			if (entry.getDocumentType() != 0) {
				values.put("DOCUMENT_TYPE", entry.getDocumentType());
			}
			whereClause = queryBuilder("URL_KEY", entry.getUrlKey(), "DOCUMENT_TYPE",
					Integer.toString(entry.getDocumentType()));
			tableName = "Meta_Document_Schema";
		} else if (table instanceof RequestSchema) {
			RequestSchema requestSchema = (RequestSchema) table;
			// For requests only STATE is updated, matched by BLOB_ID; the blob is not rewritten.
			if (requestSchema.getStateColumn() != null) {
				values.put(DBConstants.STATE, requestSchema.getStateColumn());
			}
			whereClause = queryBuilder(DBConstants.BLOB_ID, requestSchema.getBlobIdColumn(), null, null);
			tableName = requestSchema.getTableName();
		}

		logger.d(TAG, "Updating Table : " + tableName);

		try {
			if(EncryptionKeyManager.encryptionKey != null ){
				db = dbHelper.getWritableDatabase(EncryptionKeyManager.encryptionKey);
			} else {
				throw new PersistenceException("Encryption key is null, set the encryption Key with the  API EncryptionkeyManager.setEncryptionKey ");
			}
			long rowCount = db.update(tableName, values, whereClause, null);
			logger.d(TAG, rowCount + " Rows updated ");

			// An update that matches no rows is reported as a failure.
			if (rowCount == 0) {
				throw new SQLException("Update Entry Failed");
			}
		} catch (SQLException e) {
			logger.d(TAG, "Error while updating Entry" + Arrays.toString(e.getStackTrace()));
			throw new PersistenceException(e.getMessage());
		}

	}
}


/**
 * Column and table names shared by the SQL in this file.
 */
final class DBConstants {

	public static final String REQUEST_BLOB = "REQUEST_BLOB";

	public static final String BLOB_ID = "BLOB_ID";

	public static final String STATE = "STATE";

	/**
	 * ROUTE_MANAGER and ROUTE_MANAGERBLOB are the same string. The first is used as the key value
	 * and the second as the blob column name.
	 */
	public static final String ROUTE_KEY = "KEY";
	public static final String ROUTE_TABLE_NAME = "Route_Manager";
	public static final String ROUTE_MANAGER = "ROUTE_MANAGER";
	public static final String ROUTE_MANAGERBLOB = "ROUTE_MANAGER";

}
