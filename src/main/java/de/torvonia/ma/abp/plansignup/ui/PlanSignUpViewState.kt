/*
 * Holds the plan sign-up screen's state so it can be written into an Android Parcel and rebuilt
 * from one. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. The tax ID and bank states go through writeParcelable and carry
 * their class name. The nested date state is written inline with no type header.
 */
package de.torvonia.ma.abp.plansignup.ui

import android.os.Parcel
import android.os.Parcelable
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.taxid.TaxIdState

data class PlanSignUpViewState(
    val tarifName: String,
    val taxIdState: TaxIdState,
    val dateSelectionState: DateSelectionState,
    val bankSelectionState: BankSelectionState,
    val isStartButtonEnable: Boolean
) : Parcelable {
    /**
     * Reads must follow the writeToParcel order exactly; the !! turns a missing string or nested
     * parcelable into a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(PlanSignUpViewState::class.java.classLoader)!!,
        DateSelectionState.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(PlanSignUpViewState::class.java.classLoader)!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tarifName)
        parcel.writeParcelable(taxIdState, flags)
        // No type header is written here, so the constructor must read this through
        // DateSelectionState.CREATOR directly rather than readParcelable.
        dateSelectionState.writeToParcel(parcel, 0)
        parcel.writeParcelable(bankSelectionState, flags)
        // Stored as an int, 1 for true and 0 for false; on reading, any nonzero value counts as
        // true.
        parcel.writeInt(if (isStartButtonEnable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanSignUpViewState> {
        override fun createFromParcel(parcel: Parcel): PlanSignUpViewState {
            return PlanSignUpViewState(parcel)
        }

        override fun newArray(size: Int): Array<PlanSignUpViewState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Two longs, written and read in order: lowerBoundMillis first, then selectionMillis.
     */
    data class DateSelectionState(
        val lowerBoundMillis: Long,
        val selectionMillis: Long
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(lowerBoundMillis)
            parcel.writeLong(selectionMillis)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DateSelectionState> {
            override fun createFromParcel(parcel: Parcel): DateSelectionState {
                return DateSelectionState(parcel)
            }

            override fun newArray(size: Int): Array<DateSelectionState?> {
                return arrayOfNulls(size)
            }
        }

    }
}
