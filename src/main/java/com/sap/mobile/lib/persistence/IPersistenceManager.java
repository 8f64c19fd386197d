package com.sap.mobile.lib.persistence;

import android.content.ContentValues;
import com.sap.mobile.lib.persistence.dao.model.IDbSchema;
import java.util.List;

/** Implemented by {@link PersistenceManagerImpl}. */
public interface IPersistenceManager {
	void createTable(IDbSchema table) throws PersistenceException;
	void deleteEntries(List<? extends IDbSchema> list) throws PersistenceException;
	void deleteEntry(IDbSchema row) throws PersistenceException;
	void dropEntries(IDbSchema table) throws PersistenceException;
	List<IDbSchema> getEntry(IDbSchema row, List<String> columns) throws PersistenceException;
	void persistEntries(List<? extends IDbSchema> list) throws PersistenceException;
	void persistEntry(IDbSchema table) throws PersistenceException;
	void replace(IDbSchema table) throws PersistenceException;
	void update(IDbSchema table, ContentValues values, String whereClause, String[] whereArgs) throws PersistenceException;
	void updateEntry(IDbSchema table) throws PersistenceException;
}
