package de.torvonia.ma.abp.odata.client.callback;

import com.sap.mobile.lib.parser.IODataSchema;

import de.torvonia.ma.abp.odata.client.exception.SchemaFetchException;

/** Callback to receive the schema from the backend. */
public interface SchemaFetchCallback {

    /** Notify the client of the successfully fetched schema. */
    void onSchemaFetched(IODataSchema schema);

    /** Notify the client of the unsuccessfully fetched schema. */
    void onSchemaFetchError(SchemaFetchException exception);
}
