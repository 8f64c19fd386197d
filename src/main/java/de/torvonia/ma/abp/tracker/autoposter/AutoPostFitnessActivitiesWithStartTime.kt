/*
 * Returns a copy of the held AutoPosterData with startTime set to the incoming Calendar, leaving
 * every other field as it was.
 */
package de.torvonia.ma.abp.tracker.autoposter

import io.reactivex.functions.Function
import java.util.Calendar

class AutoPostFitnessActivitiesWithStartTime(private val data: AutoPosterData) :
    Function<Calendar, AutoPosterData> {

    override fun apply(startTime: Calendar): AutoPosterData {
        return data.copy(startTime = startTime)
    }

}
