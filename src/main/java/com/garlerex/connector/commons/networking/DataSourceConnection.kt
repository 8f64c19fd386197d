/*
 * Registers or removes a data source on the server. Both public calls share one builder, which
 * prepares a form-encoded request to the sdkDataSource endpoint and sends the token and source as
 * the body.
 */
package com.garlerex.connector.commons.networking

import android.content.Context
import com.garlerex.connector.sdk.model.Response
import com.garlerex.connector.sdk.network.Connection
import com.garlerex.connector.sdk.network.Http
import com.garlerex.connector.sdk.core.Source

class DataSourceConnection(context: Context) : Connection(context) {

    fun sendDataSourceRequest(method: Http.Method, accessToken: String, appId: String, appSecret: String, source: Source): Response {
        initRequest("v5/", "sdkDataSource", method, Http.HeaderValue.URL_FORM_ENCODED, appId, appSecret)
        // The !! turns a null result from performRequest into a NullPointerException instead of
        // returning a nullable Response.
        return performRequest("authenticationToken=$accessToken&dataSource=${source.rawValue}")!!
    }

    fun deleteDataSource(accessToken: String, appId: String, appSecret: String, dataSource: Source): Response =
            sendDataSourceRequest(Http.Method.DELETE, accessToken, appId, appSecret, dataSource)


    fun postDataSource(accessToken: String, appId: String, appSecret: String, dataSource: Source): Response =
            sendDataSourceRequest(Http.Method.POST, accessToken, appId, appSecret, dataSource)
}
