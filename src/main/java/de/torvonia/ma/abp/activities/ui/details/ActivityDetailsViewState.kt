/*
 * Immutable, parcelable state of the activity details screen, holding the activity with its
 * generated UI content, the user's date and photo choices, free-text status, the last
 * navigate-away direction and the flags that show missing-input errors.
 */
package de.torvonia.ma.abp.activities.ui.details

import android.net.Uri
import android.os.Parcelable
import de.torvonia.ma.abp.activities.ActivityDto.Activity
import de.torvonia.ma.abp.activities.ui.details.usecase.UIContent
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor.Direction
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActivityDetailsViewState(
    val selectedDate: Long?,
    val selectedPhoto: Uri?,
    val processedPhoto: Uri?,
    val activity: Activity,
    val uiContent: UIContent,
    val isFreeTextAdded: Boolean,
    @Transient
    val lastNavigateAwayAttempt: Direction?,
    val showPhotoMissingError: Boolean,
    val showDescriptionMissingError: Boolean,
    val showDateMissingError: Boolean
) : Parcelable
