/*
 * Reads and writes per-service and per-source values through PreferencesManager, building each key
 * by joining an identifier with a tag from PreferenceKey and, for upload times, further parts. The
 * queued-time and version setters write their value, then read it back through the matching
 * getter, so callers get what the store now returns. Upload times use two key schemes that share
 * the UPLOAD_TIMESTAMP tag. One takes a caller-built suffix and falls back to a week ago. The
 * other builds its suffix from source, sync type and data type and reports absence as null.
 */
package com.garlerex.connector.commons.util

import com.garlerex.connector.commons.model.data.SyncType
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.getWeekAgo
import com.garlerex.connector.sdk.core.Source
import java.util.Date

object PreferenceUtils {
    
    /**
     * Most tags are appended after a service key or access token; CONNECTION_TIMESTAMP instead
     * starts its key and is followed by the source's prefKey.
     */
    enum class PreferenceKey(val tag: String) {
        LAST_TIME_QUEUED("_lastTimeQueued"),
        LAST_SDK_VERSION("_lastSDKVersion"),
        LAST_APP_VERSION("_lastAppVersion"),
        UPLOAD_TIMESTAMP("_UploadTimestamp_"),
        CONNECTION_TIMESTAMP("_ConnectionTimestamp_")
    }

    fun getLastTimeQueued(serviceKey: String): Date {
        // The default handed to get is the start of the current day, computed fresh on each call.
        val lastQueuedMillis = PreferencesManager.get(serviceKey + PreferenceKey.LAST_TIME_QUEUED.tag, Date().getDayStart().time)
        return Date(lastQueuedMillis)
    }

    fun setLastTimeQueued(serviceKey: String, time: Date): Date {
        PreferencesManager.put(serviceKey + PreferenceKey.LAST_TIME_QUEUED.tag, time.time)
        return getLastTimeQueued(serviceKey)
    }

    fun getLastSDKVersion(serviceKey: String): String {
        return PreferencesManager.get(serviceKey + PreferenceKey.LAST_SDK_VERSION.tag, "4.11.10")
    }

    fun setLastSDKVersion(serviceKey: String, version: String): String {
        PreferencesManager.put(serviceKey + PreferenceKey.LAST_SDK_VERSION.tag, version)
        return getLastSDKVersion(serviceKey)
    }

    fun getLastAppVersion(serviceKey: String): String =
        PreferencesManager.get(serviceKey + PreferenceKey.LAST_APP_VERSION.tag, "")

    fun setLastAppVersion(serviceKey: String, version: String): String {
        PreferencesManager.put(serviceKey + PreferenceKey.LAST_APP_VERSION.tag, version)
        return getLastAppVersion(serviceKey)
    }

    fun setLastUploadTime(accessToken: String, date: Date, key: String): Boolean =
        PreferencesManager.put(accessToken + PreferenceKey.UPLOAD_TIMESTAMP.tag + key, date.time)

    /** The last upload time stored under key (a type name and the source's pref key); a week ago if none. */
    fun getLastUploadTime(accessToken: String, key: String): Date =
        Date(PreferencesManager.get(accessToken + PreferenceKey.UPLOAD_TIMESTAMP.tag + key, Date().getWeekAgo().time))

    /**
     * -1L is the absence marker here, so a stored value of -1 also comes back as null.
     */
    fun getLastUploadTime(accessToken: String, source: Source, syncType: SyncType, dataType: String): Date? {
        val key = getLastUploadTimeKey(accessToken, source, syncType, dataType)
        val time = PreferencesManager.get(key, -1L)
        return if (time != -1L) Date(time) else null
    }

    fun setLastUploadTime(accessToken: String, source: Source, syncType: SyncType, dataType: String, date: Date): Boolean {
        val key = getLastUploadTimeKey(accessToken, source, syncType, dataType)
        return PreferencesManager.put(key, date.time)
    }

    fun setConnectionDate(date: Date, source: Source): Boolean {
        return PreferencesManager.put(PreferenceKey.CONNECTION_TIMESTAMP.tag + source.prefKey, date)
    }

    fun getConnectionDate(source: Source): Date? {
        // A fresh Date is the default and Date equality compares milliseconds, so null is returned
        // exactly when the value obtained equals that instant.
        val dummy = Date()
        val date = PreferencesManager.get(PreferenceKey.CONNECTION_TIMESTAMP.tag + source.prefKey, dummy)
        return if (date == dummy) null else date
    }

    fun clearConnectionDate(source: Source): Boolean {
        return PreferencesManager.clear(PreferenceKey.CONNECTION_TIMESTAMP.tag + source.prefKey)
    }

    /**
     * Key layout is accessToken + "_UploadTimestamp_" + prefKey + "_" + syncType.name + "_" +
     * dataType; both four-part overloads build their key here, so reads and writes agree.
     */
    internal fun getLastUploadTimeKey(accessToken: String, source: Source, syncType: SyncType, dataType: String): String =
        accessToken + PreferenceKey.UPLOAD_TIMESTAMP.tag + source.prefKey + "_" + syncType.name + "_" + dataType
}
