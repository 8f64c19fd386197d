/*
 * RxJava Action that pulls Google Fit data through the connection's GFitConnector for the period
 * from startDay to now. The splitter cuts the period into ranges, with 30 as its chunk argument.
 * Every range is first synced per epoch for the activity types, then daily for the step types.
 * Each range start is moved back to its day start. The first exception stops the run and is
 * rethrown wrapped in SynchronizeException.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit

import com.garlerex.connector.sdk.extension.getDayStart
import io.reactivex.functions.Action
import timber.log.Timber
import java.util.Date

/**
 *  Synchronises fitness data from [startDay] to [now], split into date ranges
 *
 */
class SynchronizeAction(
    private val connection: GoogleFitConnection,
    private val startDay: Long,
    private val now: Long
) : Action {

    override fun run() {
        Timber.tag(GoogleFitConnection::class.java.simpleName).i("synchronize() started")

        // Both lists use the same arguments, so the epoch pass and the daily pass cover the same
        // ranges.
        val epochLists = connection.splitDaterangeUseCase.splitDates(startDay, now, 30)
        val dailyLists = connection.splitDaterangeUseCase.splitDates(startDay, now, 30)
        try {

            epochLists.forEach { item ->
                connection.gFitConnector.synchroniseEpoch(
                    Date(item.first).getDayStart(),
                    Date(item.second),
                    GoogleFitConnection.VALUE_TYPES_ACTIVITIES
                )
            }

            dailyLists.forEach { item ->
                connection.gFitConnector.synchroniseDaily(
                    Date(item.first).getDayStart(),
                    Date(item.second),
                    GoogleFitConnection.VALUE_TYPES_STEPS
                )
            }

        } catch (exception: Exception) {
            // Callers see only SynchronizeException, and the finished log line is skipped in this
            // case.
            throw GoogleFitException.SynchronizeException(exception)
        }

        Timber.tag(GoogleFitConnection::class.java.simpleName).i("synchronize() finished")
    }
}
