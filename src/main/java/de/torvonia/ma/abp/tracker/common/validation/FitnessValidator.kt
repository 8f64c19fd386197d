package de.torvonia.ma.abp.tracker.common.validation

import java.util.Locale
import java.util.concurrent.TimeUnit

class FitnessValidator(val fitnessConfigDTO: FitnessConfigurationDTO) {

    companion object {

        // Formats the values of a BPM validation result; the formatted text is not used further
        fun logBpmValidationResult(averageBpm: Double, duration: Long, valid: Boolean) {
            String.format(Locale.ENGLISH, "%.02f", averageBpm)
            getTimeString(duration)
        }

        fun getTimeString(millis: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
            // Seconds are the remainder after whole minutes: 125000 ms gives "02m05s". Minutes are
            // not wrapped into hours, so 3600000 ms gives "60m00s".
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
            return String.format(Locale.getDefault(), "%02dm%02ds", minutes, seconds)
        }
    }
}
