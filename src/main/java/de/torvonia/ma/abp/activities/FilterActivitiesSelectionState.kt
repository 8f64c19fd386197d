package de.torvonia.ma.abp.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The activity filter the user chose: no category and every gender show all activities. */
@Parcelize
data class FilterActivitiesSelectionState(
    val selectedActivityCategories: List<SelectedActivityCategory> = emptyList(),
    val selectedGender: ActivityDto.Gender = ActivityDto.Gender.ALL
) : Parcelable
