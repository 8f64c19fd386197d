/*
 * Runs a data-source POST or DELETE through ServiceNetworkClient on an AsyncTask background
 * thread, with isToDelete choosing which. On success it stores in PreferencesManager whether the
 * source is now set (true after POST, false after DELETE) and logs at debug level. On failure it
 * logs an error and leaves the preference as it was. Any exception is caught and logged, and the
 * task always returns null, so no result reaches the caller.
 */
package com.garlerex.connector.commons.networking

import android.os.AsyncTask

import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.logger.Logger

class DataSourceSupportOperation(
    val networkClient: ServiceNetworkClient,
    val isToDelete: Boolean
) : AsyncTask<String, Any, Any?>() {
    override fun doInBackground(vararg strings: String): Any? {
        try {
            if (isToDelete) {
                if (networkClient.deleteDataSource()) {
                    put(false)
                    logDebug(networkClient.source, "DELETE")
                } else {
                    logError(networkClient.source, "DELETE")
                }
            } else {
                if (networkClient.postDataSource()) {
                    put(true)
                    logDebug(networkClient.source, "POST")
                } else {
                    logError(networkClient.source, "POST")
                }
            }
        } catch (e: Exception) {
            val className = this.javaClass.simpleName
            Logger.e(
                className,
                "DataSourceSupportOperation::doInBackground::Data source was unknown: ${e.localizedMessage}",
                e
            )
        }
        return null
    }

    fun logDebug(source: Source, operation: String) {
        val className = this.javaClass.simpleName
        Logger.d(className, "doInBackground::Uploading data source ${source.rawValue} success - $operation")
    }

    fun logError(source: Source, operation: String) {
        val className = this.javaClass.simpleName
        Logger.e(className, "doInBackground::Uploading data source ${source.rawValue} failed - $operation")
    }

    fun put(isSet: Boolean) {
        // The key ends with the source's raw value, so each source keeps its own flag: a source
        // whose rawValue is X is stored under PREF_SDK_SOURCE_SET_X.
        PreferencesManager.put("PREF_SDK_SOURCE_SET_${networkClient.source.rawValue}", isSet)
    }
}
