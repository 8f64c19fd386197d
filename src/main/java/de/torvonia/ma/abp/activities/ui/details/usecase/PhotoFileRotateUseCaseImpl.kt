package de.torvonia.ma.abp.activities.ui.details.usecase

import android.content.Context

/**
 * Supplies the Context whose contentResolver the rotation helpers use to read and rewrite the
 * photo.
 */
open class PhotoFileRotateUseCaseImpl(
    val context: Context
) : PhotoFileRotateUseCase {

}
