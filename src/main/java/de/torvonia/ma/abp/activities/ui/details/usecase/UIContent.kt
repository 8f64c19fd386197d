package de.torvonia.ma.abp.activities.ui.details.usecase

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The texts and flags of the activity details screen, built by [GenerateActivityDetailsUIContentUseCaseImpl]. */
@Parcelize
data class UIContent(
    val dateDescription: String,
    val ageDescription: String,
    val genderDescription: String,
    val frequencyDescription: String,
    val pointsDescription: String,
    val iconRes: Int,
    val activityName: String?,
    val activityDescription: String?,
    val isPictureRequired: Boolean,
    val isFreeTextRequired: Boolean,
    val placeHolderFreeText: String?,
    val freeText: String?,
    val selectedPhotoUri: Uri?
) : Parcelable
