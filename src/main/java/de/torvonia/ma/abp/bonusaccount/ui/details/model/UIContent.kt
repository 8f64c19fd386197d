package de.torvonia.ma.abp.bonusaccount.ui.details.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The texts, icon and header background of one submitted activity, as the details screen shows them. */
@Parcelize
data class UIContent(
    val headerTitle: String?,
    val headerSubtitle: String,
    val headerAmount: String,
    val description: String?,
    val headerBackgroundDrawablePointsID: Int,
    val stateDescription: String?,
    val dateDescription: String,
    val ageDescription: String,
    val genderDescription: String,
    val frequencyDescription: String,
    val headerIconResID: Int,
    val isRedeemable: Boolean,
) : Parcelable
