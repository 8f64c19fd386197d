package com.sap.mobile.lib.persistence.dao.model;

/** A row or table of the persistence manager's database; the manager tells the kinds apart by their classes. */
public interface IDbSchema {
}
