/*
 * Sends one data source to the v5/sdkDataSource endpoint as a URL-form-encoded body that holds the
 * authentication token and the source's raw value, using whatever HTTP method the caller passes.
 */
package com.garlerex.connector.commons.networking

import android.content.Context

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.Response
import com.garlerex.connector.sdk.network.Connection
import com.garlerex.connector.sdk.network.Http

class DataSourceSupportConnection(context: Context?) : Connection(context!!) {
    fun sendDataSource(
        method: Http.Method,
        authenticationToken: String,
        appId: String,
        appSecret: String,
        datasource: Source
    ): Response {
        initRequest("v5/", "sdkDataSource", method, Http.HeaderValue.URL_FORM_ENCODED, appId, appSecret)
        val bodyStr = "authenticationToken=$authenticationToken&dataSource=${datasource.rawValue}"
        // A null result from performRequest throws NullPointerException here instead of being
        // returned.
        return performRequest(bodyStr)!!
    }
}
