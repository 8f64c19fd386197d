/*
 * Carries the last activity's name, optional date, mapped category and source Nachweis as a
 * Parcelable.
 */
package de.torvonia.ma.abp.dashboard

import android.os.Parcelable

import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.odata.model.collection.Nachweis

import java.util.Date

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LastActivityDto(
  val name: String,
  val date: Date?,
  val activityCategory: ActivityCategory,
  val nachweis: Nachweis
) : Parcelable
