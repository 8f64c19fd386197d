/*
 * Holds the bonus-account filter choices (an optional period, a set of activity categories and a
 * payout flag) and turns them into a Parcel and back. writeToParcel and createFromParcel must
 * handle the fields in the same order: a presence int plus the enum name for the period, then a
 * count followed by each category, then the payout flag as 0 or 1.
 */
package de.torvonia.ma.abp.bonusaccount

import android.os.Parcel
import android.os.Parcelable

import de.torvonia.ma.abp.activities.SelectedActivityCategory

data class FilterBonusAccountSelectionState(
    val selectedPeriodOfTime: PeriodOfTime? = null,
    val selectedActivityCategories: Set<SelectedActivityCategory> = emptySet(),
    val isPayoutSelected: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // A null period writes only 0 and no string; otherwise it writes 1 and then the constant's
        // name, so the reader knows whether a string follows.
        selectedPeriodOfTime?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        writeInt(selectedActivityCategories.size)
        selectedActivityCategories.forEach { writeParcelable(it, flags) }
        writeInt(if (isPayoutSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterBonusAccountSelectionState> {
        override fun createFromParcel(parcel: Parcel): FilterBonusAccountSelectionState =
            parcel.run {
                val selectedPeriodOfTime = if (readInt() != 0) {
                    // valueOf throws if the stored name no longer matches a PeriodOfTime constant.
                    PeriodOfTime.valueOf(readString()!!)
                } else {
                    null
                }
                val categories = mutableSetOf<SelectedActivityCategory>()
                // The count written first sets how many categories are read. For example, two
                // categories are stored as 2 followed by two parcelables. Reading them into a set
                // drops any duplicates.
                repeat(readInt()) { categories += readParcelable<SelectedActivityCategory>(FilterBonusAccountSelectionState::class.java.classLoader) }

                val isPayoutSelected = readInt() != 0

                FilterBonusAccountSelectionState(
                    selectedPeriodOfTime = selectedPeriodOfTime,
                    selectedActivityCategories = categories,
                    isPayoutSelected = isPayoutSelected
                )
            }

        override fun newArray(size: Int): Array<FilterBonusAccountSelectionState?> =
            arrayOfNulls(size)
    }
}
