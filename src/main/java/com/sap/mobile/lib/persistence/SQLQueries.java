/*
 * Holds the SQLite file name, the column and table names, and the create-table statements for the
 * offline store. The store holds route data keyed by KEY, server and local OData entries, delta
 * links per URL, and metadata documents per URL and type. getDDLQueries gathers the five
 * statements into one shared list on its first call.
 */
package com.sap.mobile.lib.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * Constant class, which maintains columns name and table name for SQLQueries
 */
@Deprecated
public class SQLQueries {

    /**
     * EncryptionKeyManager passes this to Context.getDatabasePath and deleteDatabase, so renaming
     * it points those calls at a different file.
     */
    public static final String DATABASE_NAME = "odata_offline.db";

    /*
     * COMMON GLOBAL COLUMN NAMES
     */

    // Defines Global Unique ID in the DataBase
    public static final String PRIMARY_KEY = "ID";
    public static final String KEY = "KEY";
    public static final String URL_KEY = "URL_KEY";
    public static final String ENTITY_TYPE = "ENTITY_TYPE";

    // Defines Table for the route manager
    public static final String Table_Route_Manager = "Route_Manager";
    /**
     * Both this and BLOB_COLUMN_ROUTE_MANAGER hold ROUTE_MANAGER, so either one names the blob
     * column of the route table.
     */
    public static final String ROUTE_MANAGER = "ROUTE_MANAGER";
    public static final String BLOB_COLUMN_ROUTE_MANAGER = "ROUTE_MANAGER";

    // Defines Table for storing Delta Links
    public static final String Table_Delta_Link_Schema = "Delta_Link_Schema";
    public static final String DELTA_LINK = "DELTA_LINK";

    // Defines Table for storing Documents
    public static final String Table_Meta_Document_Schema = "Meta_Document_Schema";
    public static final String DOCUMENT = "DOCUMENT";
    public static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";

    // Defines Tables for storing local and server OData entries
    public static final String Table_OData_Entry_Local = "OData_Entry_Local";
    public static final String Table_OData_Entry_Server = "OData_Entry_Server";
    public static final String ENTRY_ID = "ENTRY_ID";
    public static final String ODATA_ENTRY = "ODATA_ENTRY";
    public static final String STATE = "STATE";
    public static final String TIMESTAMP = "TIMESTAMP";

    public static final String BLOB_COLUMN = "REQUEST_BLOB";
    public static final String BLOB_ID_COLUMN = "BLOB_ID";

    /**
     * KEY is the primary key here, and the route blob may not be null.
     */
    public static final String DATABASE_CREATE_Route_Manager = "create table "
            + Table_Route_Manager + " ("
            + KEY
            + " text not null PRIMARY KEY,"
            + ROUTE_MANAGER
            + " BLOB NOT NULL );";

    /**
     * The composite key (URL_KEY, ENTRY_ID) lets one entry id be stored once per URL key;
     * ODATA_ENTRY, ENTITY_TYPE and TIMESTAMP are all not null.
     */
    public static final String DATABASE_CREATE_OData_Entry_Server = "create table "
            + Table_OData_Entry_Server
            + " ("
            + URL_KEY
            + " text, "
            + ENTRY_ID
            + " text,"
            + ODATA_ENTRY
            + " blob not null,"
            + ENTITY_TYPE
            + " text not null, "
            + TIMESTAMP
            + " text not null, primary key("
            + URL_KEY + ", " + ENTRY_ID + "));";

    /**
     * Local entries are keyed by ENTRY_ID alone, so each id is stored once, and each entry carries
     * a required STATE.
     */
    public static final String DATABASE_CREATE_OData_Entry_Local = "create table "
            + Table_OData_Entry_Local
            + " ("
            + ENTRY_ID
            + " text primary key, "
            + ODATA_ENTRY
            + " blob not null,"
            + STATE
            + " text not null,"
            + ENTITY_TYPE
            + " text not null, "
            + TIMESTAMP
            + " text not null);";

    /**
     * Expands to create table Delta_Link_Schema (URL_KEY text primary key,DELTA_LINK text not
     * null); which holds one delta link per URL key.
     */
    public static final String DATABASE_CREATE_Delta_Link_Schema = "create table "
            + Table_Delta_Link_Schema + " (" + URL_KEY + " text primary key," + DELTA_LINK
            + " text not null);";

    /**
     * Keyed by (URL_KEY, DOCUMENT_TYPE), so one document of each type is kept per URL key.
     */
    public static final String DATABASE_CREATE_Meta_Document_Schema = "create table "
            + Table_Meta_Document_Schema + " (" + URL_KEY + " text," + DOCUMENT
            + " blob not null," + DOCUMENT_TYPE + " text not null, primary key("
            + URL_KEY + ", " + DOCUMENT_TYPE + "));";

    /**
     * Shared and mutable, and filled only by getDDLQueries; callers get this same list, not a
     * copy.
     */
    public static List<String> ddlQueries = new ArrayList<String>();

    /**
     * Initializes all the initial DDL queries for the Database
     */
    public static List<String> getDDLQueries() {

        // The list is filled only while it is empty, so repeated calls do not add the statements
        // twice; the route table comes first and the metadata documents last.
        if (ddlQueries.isEmpty()) {
            ddlQueries.add(DATABASE_CREATE_Route_Manager);
            ddlQueries.add(DATABASE_CREATE_OData_Entry_Server);
            ddlQueries.add(DATABASE_CREATE_OData_Entry_Local);
            ddlQueries.add(DATABASE_CREATE_Delta_Link_Schema);
            ddlQueries.add(DATABASE_CREATE_Meta_Document_Schema);
        }

        return ddlQueries;
    }

}
