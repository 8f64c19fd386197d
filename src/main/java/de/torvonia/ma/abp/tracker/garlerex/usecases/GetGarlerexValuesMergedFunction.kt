/*
 * For the given credentials, requests Garlerex epoch values and daily values for every sub-range
 * of startDay to endDay and merges them into one pair of lists. Each sub-range issues two requests
 * that are zipped into a pair. All per-range pairs are then zipped and handed to
 * GarlerexValuesMerger. The result succeeds only when every request succeeds.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

import io.reactivex.rxkotlin.zipWith
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImpl
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import de.torvonia.ma.abp.tracker.garlerex.repository.DailyStepsLogger
import de.torvonia.ma.abp.tracker.garlerex.repository.DynamicEpochValuesLogger
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexValuesMerger

import io.reactivex.Single
import io.reactivex.functions.Function

import okhttp3.Credentials

internal class GetGarlerexValuesMergedFunction(
    private val useCase: FetchGarlerexDataUseCase,
    private val startDay: Long,
    private val endDay: Long,
    private val connectedTracker: String
) : Function<CredentialsOfGarlerex, Single<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>>> {
    @Throws(Exception::class)
    override fun apply(credentials: CredentialsOfGarlerex): Single<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>> {
        //Get actual data from Garlerex -- split date range in 30 day big timeranges
        val repository = useCase.garlerexRepository
        // The access token is read when credentials arrive, so it is the connector's value at that
        // moment.
        val accessToken = (useCase.garlerexCoreConnector as GarlerexCoreConnectorImpl).accessToken

        // Each returned range supplies first and second, which are sent as strings for the start
        // and end. If no ranges come back, Single.zip below fails with NoSuchElementException.
        val timeranges = repository.splitDaterangeUseCase.splitDates(startDay, endDay, 30L)
        val sources =
            ArrayList<Single<Pair<List<DynamicEpochValuesItem>?, out List<DailyDynamicValuesItem?>?>>>()
        for (timerange in timeranges) {
            // Both requests authenticate with two Basic headers built by OkHttp: one from the
            // user's name and password, one from the app id and secret.
            val timerangeSingle = repository.garlerexDataSource
                .getDynamicEpochValues(
                    Credentials.basic(
                        credentials.username,
                        credentials.password
                    ),
                    Credentials.basic(
                        credentials.apiCredentials.appid,
                        credentials.apiCredentials.appsecret
                    ),
                    accessToken,
                    connectedTracker,
                    timerange.first.toString(),
                    timerange.second.toString(),
                    "true",
                    "1011,1010,3000"
                )
                .doOnSuccess(
                    DynamicEpochValuesLogger.instance
                )

            // This uses the same headers, token, tracker filter and range as the epoch request.
            // Only the last literal parameter differs.
            val byDaySingle = repository.garlerexDataSource.getDailyDynamicValues(
                Credentials.basic(
                    credentials.username,
                    credentials.password
                ),
                Credentials.basic(
                    credentials.apiCredentials.appid,
                    credentials.apiCredentials.appsecret
                ),
                accessToken,
                connectedTracker,
                timerange.first.toString(),
                timerange.second.toString(),
                1000.toString()
            ).doOnSuccess(
                DailyStepsLogger.instance
            )

            // zipWith pairs the two responses for this range and fails if either request fails.
            sources.add(timerangeSingle.zipWith(byDaySingle))
        }
        // The cast drops the nullable element types of the per-range pairs. The merger decides the
        // final content and order of both lists.
        @Suppress("UNCHECKED_CAST")
        return Single.zip(sources,
            GarlerexValuesMerger.instance
        ) as Single<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>>
    }
}
