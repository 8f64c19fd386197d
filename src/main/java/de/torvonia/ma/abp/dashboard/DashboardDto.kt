/*
 * Bundles the dashboard's data (user name, payout text and eligibility, status, category tiles,
 * features, optional last activity) into one Parcelable value.
 */
package de.torvonia.ma.abp.dashboard

import android.os.Parcelable

import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.statuslevel.StatusDto

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DashboardDto(
  val userName: String,
  val payoutAmountWithUnit: String,
  val statusDto: StatusDto,
  val categoryTiles: List<CategoryTile>,
  val features: List<Feature>,
  val lastActivityDto: LastActivityDto?,
  val isPayoutPossible: Boolean,
  val payoutNotPossibleText: String?
) : Parcelable
