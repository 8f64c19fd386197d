/*
 * Models the rows of an activity list as a sealed hierarchy that Android can pass between
 * components as Parcelables. It covers category header rows, one footer, and two kinds of
 * activity. Header and Footer rely on @Parcelize-generated code. ActivityDone and
 * ActivityInProgress write their own writeToParcel and a Creator that reads every field back in
 * exactly the same order. Nullable Int and Short values go out as a presence flag plus value,
 * booleans as 0/1 ints, enums by name, and BigDecimal, Date and Instant through Java
 * serialization, so any change on the write side must be mirrored in the matching
 * createFromParcel.
 */
package de.torvonia.ma.abp.activities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.time.Instant
import java.util.Date

/**
 * Being sealed, the set of row kinds is closed, so a when over ActivityDto can be exhaustive
 * without an else branch.
 */
sealed class ActivityDto : Parcelable {

    /** The view type of each kind of list row. */
    enum class TypeCode(val code: Int) { ActivityInProgress(0), ActivityDone(1), Header(2), Footer(3) }

    /** The gender an activity is meant for, by the backend's code (geschlecht); 3 is everyone. */
    enum class Gender(val value: Short) { MAN(1), WOMAN(2), ALL(3) }

    /** The row that opens a category's group. */
    sealed class ActivivtyHeader : ActivityDto() {
        /**
         * The Parcelize plugin generates writeToParcel, describeContents and CREATOR here, which
         * is why only the two activity classes below carry hand-written parceling.
         */
        @Parcelize
        data class Header(val category: ActivityCategory, val categoryDescription: String) : ActivivtyHeader()
    }

    /** The QR scanner and partner row closing the list. */
    @Parcelize
    object Footer : ActivityDto()

    /**
     * Declares the fields both activity kinds share but implements nothing of Parcelable itself,
     * so each concrete subclass must supply describeContents, writeToParcel and a static CREATOR.
     */
    sealed class Activity : ActivityDto() {
        abstract val massnahmeId: Int
        abstract val massnahmeCategoryId: Int
        abstract val category: ActivityCategory
        abstract val categoryDescription: String
        abstract val activityName: String
        abstract val activityDescription: String
        /**
         * Nullable here, yet both subclasses override it as a non-null Int, so a reader typed as
         * Activity sees Int? while one typed as a concrete subclass sees Int.
         */
        abstract val pointsReward: Int?
        abstract val amount: BigDecimal
        abstract val ageFrom: Short?
        abstract val ageTo: Short?
        abstract val gender: Gender
        abstract val isRequiredOnce: Boolean
        abstract val maxSubmissionsCalendarMonth: Int?
        abstract val frequencyOfExecution: BigDecimal?
        abstract val dateFrom: Date?
        abstract val dateTo: Date?
        abstract val isPictureRequired: Boolean
        abstract val isFreeTextRequired: Boolean
        abstract val freeTextPlaceholder: String
        abstract val isQrCodeRelevant: Boolean
        abstract val policeStart: Instant?

        data class ActivityDone(
            override val massnahmeId: Int,
            override val massnahmeCategoryId: Int,
            override val category: ActivityCategory,
            override val categoryDescription: String,
            override val activityName: String,
            override val activityDescription: String,
            override val pointsReward: Int,
            override val amount: BigDecimal,
            override val ageFrom: Short?,
            override val ageTo: Short?,
            override val gender: Gender,
            override val isRequiredOnce: Boolean,
            override val maxSubmissionsCalendarMonth: Int?,
            override val frequencyOfExecution: BigDecimal?,
            override val dateFrom: Date?,
            override val dateTo: Date?,
            override val isPictureRequired: Boolean,
            override val isFreeTextRequired: Boolean,
            override val freeTextPlaceholder: String,
            override val isQrCodeRelevant: Boolean,
            override val policeStart: Instant?
        ) : Activity() {

            // Zero states that the parcel holds no file descriptors.
            override fun describeContents(): Int {
                return 0
            }

            // Nullable numbers are preceded by a presence flag (1 = present, 0 = null)
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The order of these writes is the parcel format: each call has a counterpart at
                // the same position in Creator.createFromParcel, and inserting, dropping or
                // reordering one side shifts every later read.
                dest.writeInt(massnahmeId)
                dest.writeInt(massnahmeCategoryId)
                // Stored by constant name and restored with valueOf, so a name missing from
                // ActivityCategory on the reading side throws IllegalArgumentException.
                dest.writeString(category.name)
                dest.writeString(categoryDescription)
                dest.writeString(activityName)
                dest.writeString(activityDescription)
                // Written without a flag because this subclass declares pointsReward non-null.
                dest.writeInt(pointsReward)
                dest.writeSerializable(amount)
                if (ageFrom != null) {
                    dest.writeInt(1)
                    // The Short is widened to Int for the parcel and narrowed back with toShort on
                    // read, which loses nothing because the value started as a Short.
                    dest.writeInt(ageFrom.toInt())
                } else dest.writeInt(0)
                if (ageTo != null) {
                    dest.writeInt(1)
                    dest.writeInt(ageTo.toInt())
                } else dest.writeInt(0)
                dest.writeString(gender.name)
                // Booleans travel as ints, and the reader treats any non-zero value as true.
                dest.writeInt(if (isRequiredOnce) 1 else 0)
                if (maxSubmissionsCalendarMonth != null) {
                    dest.writeInt(1)
                    dest.writeInt(maxSubmissionsCalendarMonth)
                } else dest.writeInt(0)
                // writeSerializable accepts null, and readSerializable then returns null, which
                // the nullable cast in the Creator lets through.
                dest.writeSerializable(frequencyOfExecution)
                dest.writeSerializable(dateFrom)
                dest.writeSerializable(dateTo)
                dest.writeInt(if (isPictureRequired) 1 else 0)
                dest.writeInt(if (isFreeTextRequired) 1 else 0)
                dest.writeString(freeTextPlaceholder)
                dest.writeInt(if (isQrCodeRelevant) 1 else 0)
                // Instant is Serializable in java.time, so it can share the same path as the Date
                // fields above.
                dest.writeSerializable(policeStart)
            }

            // Each flagged field is read as a flag first, and the value only when the flag is
            // non-zero. For ageFrom = 18 the parcel holds 1, 18 and the reader yields 18. For null
            // it holds only 0, the value read is skipped, and the next read starts at ageTo's
            // flag.
            class Creator : Parcelable.Creator<ActivityDone> {
                override fun createFromParcel(parcel: Parcel): ActivityDone {
                    // Strings are read with !! because every string written is non-null, so a
                    // parcel holding a null in one of those slots fails with NullPointerException.
                    return ActivityDone(
                        parcel.readInt(),
                        parcel.readInt(),
                        ActivityCategory.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readSerializable() as BigDecimal,
                        if (parcel.readInt() == 0) null else parcel.readInt().toShort(),
                        if (parcel.readInt() == 0) null else parcel.readInt().toShort(),
                        Gender.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Instant?
                    )
                }

                /**
                 * Called by the framework to size arrays of this type; the slots start null and
                 * are filled by createFromParcel.
                 */
                override fun newArray(size: Int): Array<ActivityDone?> {
                    return arrayOfNulls(size)
                }
            }

            // Android looks up a static field named CREATOR on each Parcelable class. @JvmField
            // exposes this companion property as that static field rather than as a getter.
            companion object {
                /**
                 * Creator is stateless, so a single shared instance serves every unparcel call.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ActivityDone> = Creator()
            }
        }

        /**
         * Carries every field of ActivityDone plus maxGoalValueMonth and maxGoalValuePeriod. Those
         * two sit between dateTo and isPictureRequired both in the constructor and in the parcel
         * layout.
         */
        data class ActivityInProgress(
            override val massnahmeId: Int,
            override val massnahmeCategoryId: Int,
            override val category: ActivityCategory,
            override val categoryDescription: String,
            override val activityName: String,
            override val activityDescription: String,
            override val pointsReward: Int,
            override val amount: BigDecimal,
            override val ageFrom: Short?,
            override val ageTo: Short?,
            override val gender: Gender,
            override val isRequiredOnce: Boolean,
            override val maxSubmissionsCalendarMonth: Int?,
            override val frequencyOfExecution: BigDecimal?,
            override val dateFrom: Date?,
            override val dateTo: Date?,
            val maxGoalValueMonth: Int?,
            val maxGoalValuePeriod: Int?,
            override val isPictureRequired: Boolean,
            override val isFreeTextRequired: Boolean,
            override val freeTextPlaceholder: String,
            override val isQrCodeRelevant: Boolean,
            override val policeStart: Instant?
        ) : Activity() {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same layout as ActivityDone.writeToParcel except for the two flagged goal values
             * after dateTo, so parcels of the two classes are not interchangeable between their
             * Creators.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(massnahmeId)
                dest.writeInt(massnahmeCategoryId)
                dest.writeString(category.name)
                dest.writeString(categoryDescription)
                dest.writeString(activityName)
                dest.writeString(activityDescription)
                dest.writeInt(pointsReward)
                dest.writeSerializable(amount)
                if (ageFrom != null) {
                    dest.writeInt(1)
                    dest.writeInt(ageFrom.toInt())
                } else dest.writeInt(0)
                if (ageTo != null) {
                    dest.writeInt(1)
                    dest.writeInt(ageTo.toInt())
                } else dest.writeInt(0)
                dest.writeString(gender.name)
                dest.writeInt(if (isRequiredOnce) 1 else 0)
                if (maxSubmissionsCalendarMonth != null) {
                    dest.writeInt(1)
                    dest.writeInt(maxSubmissionsCalendarMonth)
                } else dest.writeInt(0)
                dest.writeSerializable(frequencyOfExecution)
                dest.writeSerializable(dateFrom)
                dest.writeSerializable(dateTo)
                // Uses the same flag-then-value scheme as the other nullable ints. For example,
                // null writes just 0, and 5 writes 1 followed by 5.
                if (maxGoalValueMonth != null) {
                    dest.writeInt(1)
                    dest.writeInt(maxGoalValueMonth)
                } else dest.writeInt(0)
                // Must stay directly after maxGoalValueMonth, because the Creator reads the two
                // goal values back to back before the picture flag.
                if (maxGoalValuePeriod != null) {
                    dest.writeInt(1)
                    dest.writeInt(maxGoalValuePeriod)
                } else dest.writeInt(0)
                // From here on the layout matches ActivityDone again, starting two flagged ints
                // later.
                dest.writeInt(if (isPictureRequired) 1 else 0)
                dest.writeInt(if (isFreeTextRequired) 1 else 0)
                dest.writeString(freeTextPlaceholder)
                dest.writeInt(if (isQrCodeRelevant) 1 else 0)
                dest.writeSerializable(policeStart)
            }

            /**
             * Mirrors ActivityDone.Creator. The two extra flagged reads come right after the
             * dateTo read, in the same spot as the constructor arguments.
             */
            class Creator : Parcelable.Creator<ActivityInProgress> {
                override fun createFromParcel(parcel: Parcel): ActivityInProgress {
                    return ActivityInProgress(
                        parcel.readInt(),
                        parcel.readInt(),
                        ActivityCategory.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readSerializable() as BigDecimal,
                        if (parcel.readInt() == 0) null else parcel.readInt().toShort(),
                        if (parcel.readInt() == 0) null else parcel.readInt().toShort(),
                        Gender.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Instant?
                    )
                }

                /**
                 * Same contract as ActivityDone's newArray: an array of nulls of the requested
                 * size.
                 */
                override fun newArray(size: Int): Array<ActivityInProgress?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Provides the static CREATOR that the Android framework requires for this class,
             * exposed the same way as in ActivityDone.
             */
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ActivityInProgress> = Creator()
            }
        }
    }
}
