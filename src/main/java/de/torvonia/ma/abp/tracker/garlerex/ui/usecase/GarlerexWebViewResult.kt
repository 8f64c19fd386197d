/*
 * Models how a Garlerex web view flow ended as a closed set of cases, each tied to the tracker it
 * concerns, so a `when` over them can be exhaustive without an else branch.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui.usecase

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

sealed class GarlerexWebViewResult {

    abstract val trackerId: FitnessTrackerId

    data class Connected(override val trackerId: FitnessTrackerId) : GarlerexWebViewResult()
    /**
     * The isAccessDenied flag separates two kinds of cancelled connection.
     */
    data class ConnectionCancelled(
        override val trackerId: FitnessTrackerId,
        val isAccessDenied: Boolean,
    ) : GarlerexWebViewResult()

    data class Disconnected(override val trackerId: FitnessTrackerId) : GarlerexWebViewResult()
    data class DisconnectionCancelled(override val trackerId: FitnessTrackerId) :
        GarlerexWebViewResult()

    data class Error(override val trackerId: FitnessTrackerId, val cause: Throwable) :
        GarlerexWebViewResult()
}
