/*
 * Estimates server time from one parsed server date header plus the monotonic time elapsed since
 * then. It uses the device clock while no server date is known. setServerTime must run first. Only
 * the device provider and format are parcelled.
 */
package de.torvonia.ma.abp.core.android.utils

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates
import timber.log.Timber

class ServerTimeProvider
@JvmOverloads
constructor(
    private val deviceTimeProvider: DeviceTimeProvider = DeviceTimeProvider(),
    dateFormat: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", SERVER_TIME_LOCALE),
) : ParcelableTimeProvider, SetServerTimeUseCase {

    // Reading either delegate before setServerTime succeeds throws IllegalStateException, which
    // getCurrentTimeMS catches to fall back.
    private var baseServerTime: Long by Delegates.notNull()
    private var initialElapsedRealtime: Long by Delegates.notNull()

    private val dateFormat: SimpleDateFormat

    init {
        this.dateFormat =
                dateFormat
    }

    // Approximates the server time from the last known server time plus the
    // elapsed realtime since it was set; falls back to the device time if
    // no server time is known yet.
    override fun getCurrentTimeMS(): Long {
        return try {
            // elapsedRealtime is unaffected by device clock changes. For example, a server time of
            // 1,000,000 set at elapsed 5,000, read at elapsed 8,000, gives 1,003,000.
            baseServerTime + (SystemClock.elapsedRealtime() - initialElapsedRealtime)
        } catch (e: IllegalStateException) {
            Timber.w(e, "Cannot approximate server time; device maybe offline. Fallback to less secure device time...")
            deviceTimeProvider.getCurrentTimeMS()
        }
    }

    override fun setServerTime(serverDateString: String?) {
        try {
            // A null or unparsable string throws here, before either field is written, so a
            // previous estimate stays intact.
            baseServerTime = dateFormat.parse(serverDateString).time
            initialElapsedRealtime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            Timber.e(e, "Cannot parse provided server date: " + serverDateString)
        }
    }

    override fun describeContents() = 0

    // The server time fields are not written, so a recreated instance uses device time until
    // setServerTime runs again.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(deviceTimeProvider, flags)
        dest.writeSerializable(dateFormat)
    }

    class Creator : Parcelable.Creator<ServerTimeProvider> {
        /**
         * Fields are read back in the order writeToParcel wrote them.
         */
        override fun createFromParcel(source: Parcel): ServerTimeProvider {
            return ServerTimeProvider(
                source.readParcelable<DeviceTimeProvider>(
                    ServerTimeProvider::class.java
                        .classLoader,
                ) as DeviceTimeProvider,
                source.readSerializable()
                        as SimpleDateFormat,
            )
        }

        override fun newArray(size: Int): Array<ServerTimeProvider?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerTimeProvider> =
            Creator()

        /**
         * The US locale lets English day and month names parse regardless of the device locale.
         */
        @JvmField
        val SERVER_TIME_LOCALE: Locale = Locale.US
    }
}
