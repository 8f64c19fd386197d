package de.torvonia.ma.abp.statuslevel

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDate

import kotlinx.android.parcel.Parcelize

/**
 * Data transfer object holding the status level information of the insured person.
 */
@Parcelize
data class StatusDto(
    val statusLevelId: Int,
    val statusLevelIdCurrentYear: Int,
    val statusLevelName: String,
    val isHighestStatusLevel: Boolean,
    val statusLevelValidityDate: LocalDate,
    val pointsScored: Int,
    val pointsMax: Int,
    val pointsUnit: String
) : Parcelable
