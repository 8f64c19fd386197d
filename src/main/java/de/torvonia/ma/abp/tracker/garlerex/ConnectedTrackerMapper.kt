/*
 * Collects, as an RxJava map step, the data source ids in the connector's user information that
 * FitnessTrackerId recognises; a null user list or a null source list yields an empty list.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.garlerex.connector.sdk.CoreConnector
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import io.reactivex.functions.Function

class ConnectedTrackerMapper : Function<CoreConnector, List<Int>> {

    companion object {
        val INSTANCE: ConnectedTrackerMapper = ConnectedTrackerMapper()
    }

    override fun apply(coreConnector: CoreConnector): List<Int> {
        val trackerIds = arrayListOf<Int>()
        coreConnector.getUserInformation()?.map {
            it.connectedSources
        }?.forEach {
            it?.forEach { connectedSource ->
                val source = connectedSource.dataSource
                // Unknown sources are skipped, and an id seen for two users is added twice.
                if (FitnessTrackerId.fromGarlerexId(source) != null) {
                    trackerIds.add(connectedSource.dataSource)
                }
            }
        }
        return trackerIds
    }
}
