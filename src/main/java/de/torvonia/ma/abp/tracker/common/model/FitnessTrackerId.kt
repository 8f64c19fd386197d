/*
 * Lists each supported fitness tracker with two separate numberings, a production flag, and its
 * display-name and icon resources. The companion looks up constants by either numbering, and a
 * Parcel carries a constant as its name string.
 */
package de.torvonia.ma.abp.tracker.common.model

import android.os.Parcel
import android.os.Parcelable

import de.torvonia.ma.abp.core.android.ui.R

/**
 * id and garlerexId are separate numberings, e.g. FITBIT has id 4 but garlerexId 1.
 */
enum class FitnessTrackerId(val id: Int, val garlerexId: Int, val isProd: Boolean, val nameResId: Int, val iconResId: Int) : Parcelable {
    /**
     * id and garlerexId are each unique across these constants, so each lookup below matches at
     * most one of them.
     */
    GOOGLEFIT(2, 40, true, R.string.fitapp_google_fit_text, R.drawable.fa_googlefit_icon),
    SHEALTH(3, 6, true, R.string.fitapp_samsung_health_text, R.drawable.fa_shealth),
    FITBIT(4, 1, true, R.string.fitapp_fitbit_text, R.drawable.fa_fitbit_icon),
    GARMIN(5, 2, true, R.string.fitapp_garmin_text, R.drawable.fa_garmin),
    OURA(8, 18, true, R.string.fitapp_oura_text, R.drawable.fa_oura),
    POLAR(9, 3, true, R.string.fitapp_polar_text, R.drawable.fa_polar),
    SUUNTO(11, 17, false, R.string.fitapp_suunto_text, R.drawable.fa_suunto),
    WITHINGS(12, 8, true, R.string.fitapp_withings_text, R.drawable.fa_withings),
    RUNTASTIC(15, 15, false, R.string.fitapp_runtastic_text, R.drawable.fa_runtastic),
    RUNKEEPER(16, 19, false, R.string.fitapp_runkeeper_text, R.drawable.fa_runkeeper),
    HEALTH_FOR_YOU(18, 26, false, R.string.fitapp_healthforyou_text, R.drawable.fa_healthforyou),
    BEURER(19, 27, false, R.string.fitapp_beurer_text, R.drawable.fa_beurer),
    LIFESUM(20, 31, false, R.string.fitapp_lifesum_text, R.drawable.fa_lifesum),
    MOTIV(24, 33, false, R.string.fitapp_motiv_text, R.drawable.fa_motiv),
    /**
     * MY_FITNESS_PAL has no icon resource, since its iconResId is 0.
     */
    MY_FITNESS_PAL(14, 14, false, R.string.fitapp_fitnesspal_text, 0);

    /**
     * True only for these three constants, whatever their isProd value.
     */
    val wasNative: Boolean
        get() = this == GOOGLEFIT || this == SHEALTH || this == FITBIT

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FitnessTrackerId> = object : Parcelable.Creator<FitnessTrackerId> {
            override fun createFromParcel(p: Parcel): FitnessTrackerId {
                // Reads back the name that writeToParcel wrote. A renamed constant makes valueOf
                // throw IllegalArgumentException, and a null string makes !! throw.
                return valueOf(p.readString()!!)
            }

            override fun newArray(size: Int): Array<FitnessTrackerId?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Linear scan that returns the first match, or null when no entry has that garlerexId.
         */
        fun fromGarlerexId(value: Int): FitnessTrackerId? {
            for (test in values()) {
                if (test.garlerexId == value) {
                    return test
                }
            }
            return null
        }

        /**
         * Looks up by id, not garlerexId; returns null for an unmatched value such as 1.
         */
        fun fromValue(value: Int): FitnessTrackerId? {
            for (test in values()) {
                if (test.id == value) {
                    return test
                }
            }
            return null
        }
    }

    override fun describeContents(): Int {
        // 0 because the parcel holds only a string and no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the name rather than id, so createFromParcel must use valueOf to stay in step.
        dest.writeString(name)
    }
}
