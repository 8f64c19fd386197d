/*
 * Parcelable summary of a status level. handleStateChange writes its texts and icon to the screen,
 * animates the bar with progress and passes levelIdCurrentYear to the list adapter.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import android.os.Parcelable
import de.torvonia.ma.abp.core.android.ui.statuslevel.StatusLevelIcon
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StatusLevelVM(
    val name: String,
    val levelId: Int,
    val levelIdCurrentYear: Int,
    val levelText: String,
    val pointsText: String,
    val progress: Int,
    val statusLevelIcon: StatusLevelIcon,
    val validityText: String
) : Parcelable
