/*
 * Keeps Android Resources and an OData parser together in two final fields that are set once in
 * the constructor.
 */
package de.torvonia.ma.abp.odata.client.util.request;

import android.content.res.Resources;

import com.sap.mobile.lib.parser.IParser;

public class LocalMetaDataFetcher {

    public final Resources mResources;

    public final IParser mParser;

    public LocalMetaDataFetcher(Resources resources, IParser parser) {
        mResources = resources;
        mParser = parser;
    }
}
