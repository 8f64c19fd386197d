/*
 * Lets fromValue be used as a function over Any holding a numeric id.
 */
package de.torvonia.ma.abp.tracker.common.model

class TrackerIdFromValueFunction(private val companion: FitnessTrackerId.Companion) : (Any) -> FitnessTrackerId? {
    override fun invoke(value: Any): FitnessTrackerId? {
        // Non-Number input throws ClassCastException; 4.9 truncates to 4, which gives FITBIT.
        val intValue = (value as Number).toInt()
        return companion.fromValue(intValue)
    }
}
