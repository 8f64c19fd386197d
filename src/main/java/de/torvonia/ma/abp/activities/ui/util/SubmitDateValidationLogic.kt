/*
 * Decides whether a proof date, given as epoch millis, may be submitted for an activity. It judges
 * the date in the German time zone against today, the police's enrollment year, the activity
 * start, a four-year window and an optional yearly cut-off. It is Parcelable, so the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package de.torvonia.ma.abp.activities.ui.util

import android.os.Parcel
import android.os.Parcelable

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.core.android.ui.util.DateValidationLogic
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentGermanDateTime
import de.torvonia.ma.abp.core.android.ui.webview.getGermanZoneID
import de.torvonia.ma.abp.core.android.utils.ParcelableTimeProvider
import de.torvonia.ma.abp.odata.model.collection.Police

import java.time.Instant
import java.time.temporal.TemporalAdjusters

import java.util.Date

/**
 * Class to determine if the date entered for a given activity is valid or not
 *
 * @param activity the activity entered
 * @param police the police of the user
 * @param dateTimeProvider a wrapper for the actual date
 *
 */
class SubmitDateValidationLogic(private val activity: ActivityDto.Activity,
                                private val police: Police,
                                private val cutOffLimitOfThisYear: Date?,
                                private val dateTimeProvider: ParcelableTimeProvider) : DateValidationLogic {

    /**
     * Reads the four fields in writeToParcel's order; !! fails at once on a missing activity,
     * police or time provider, while the cut-off date may be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<ActivityDto.Activity>(SubmitDateValidationLogic::class.java.classLoader)!!,
            parcel.readParcelable<Police>(SubmitDateValidationLogic::class.java.classLoader)!!,
            parcel.readSerializable() as Date?,
            parcel.readParcelable<ParcelableTimeProvider>(SubmitDateValidationLogic::class.java.classLoader)!!) {
    }

    /**
     * All bounds are inclusive. The last clause allows any year while today is on or before the
     * cut-off; after it, only dates in the current year pass. Example: cut-off 31 March, today 10
     * April 2024, so 20 December 2023 fails and 2 January 2024 passes.
     */
    override fun isValid(epochMillis: Long): Boolean {
        //all dates are compared in the German time zone
        val currentDate = dateTimeProvider.getCurrentGermanDateTime().toLocalDate()
        val targetDate = Instant.ofEpochMilli(epochMillis)
                .atZone(dateTimeProvider.getGermanZoneID())
                .toLocalDate()
        // Enrollment is moved back to 1 January of its year, so any date in the enrollment year
        // passes this check; a missing start skips it.
        val enrollmentDate = police.einschreibeBeginn?.toInstant()
                ?.atZone(dateTimeProvider.getGermanZoneID())
                ?.with(TemporalAdjusters.firstDayOfYear())
                ?.toLocalDate()
        val activitySpanningFrom = activity.dateFrom?.toInstant()
                ?.atZone(dateTimeProvider.getGermanZoneID())
                ?.toLocalDate()
        // Dates exactly four years back still pass, e.g. today 15 May 2024 allows 15 May 2020 but
        // not 14 May 2020.
        val fourYearsOld = currentDate.minusYears(4)
        val cutOffThisYear = cutOffLimitOfThisYear?.toInstant()?.atZone(dateTimeProvider.getGermanZoneID())?.toLocalDate()
        //Abgabedatum nicht in der Zukunft
        return (targetDate.isBefore(currentDate) || targetDate.isEqual(currentDate))
                //Abgabe nicht vor Einschreibung - at the start of the year
                && (enrollmentDate?.let { (enrollmentDate.isBefore(targetDate) || enrollmentDate.isEqual(targetDate)) } ?: true)
                //Abgabe nicht vor Aktivitätsbeginn
                && (activitySpanningFrom?.let { (activitySpanningFrom.isBefore(targetDate) || activitySpanningFrom.isEqual(targetDate)) } ?: true)
                //Abgabedatum nicht älter als 4 Jahre
                && (targetDate.isAfter(fourYearsOld) || targetDate.isEqual(fourYearsOld))
                && ((cutOffThisYear?.let { currentDate.isBefore(it) || currentDate.isEqual(it) } ?: true) || currentDate.year == targetDate.year)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(activity, flags)
        parcel.writeParcelable(police, flags)
        parcel.writeSerializable(cutOffLimitOfThisYear)
        parcel.writeParcelable(dateTimeProvider, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitDateValidationLogic> {
        override fun createFromParcel(parcel: Parcel): SubmitDateValidationLogic {
            return SubmitDateValidationLogic(parcel)
        }

        override fun newArray(size: Int): Array<SubmitDateValidationLogic?> {
            return arrayOfNulls(size)
        }
    }
}
