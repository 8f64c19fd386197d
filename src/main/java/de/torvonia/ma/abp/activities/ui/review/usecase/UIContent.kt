package de.torvonia.ma.abp.activities.ui.review.usecase

import android.net.Uri

/** The texts of the review screen, built by [GetUIContentCallable]. */
data class UIContent(
    val renderedDate: String,
    val iconRes: Int,
    val renderedPoints: String,
    val activityName: String,
    val freeTextTitle: String?,
    val freeTextContent: String?,
    val photoUri: Uri?
)
