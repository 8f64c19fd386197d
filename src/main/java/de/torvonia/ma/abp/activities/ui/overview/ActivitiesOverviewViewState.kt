/*
 * A Parcelable snapshot of the overview: the loaded activities, whether QR code actions are
 * enabled, and the filter selection the list was loaded with.
 */
package de.torvonia.ma.abp.activities.ui.overview

import android.os.Parcelable

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActivitiesOverviewViewState(
    val activitiesDto: List<ActivityDto>,
    val qrCodeActivated: Boolean,
    val filterActivitiesSelectionState: FilterActivitiesSelectionState,
): Parcelable
