/*
 * Rotates a photo in place according to its EXIF orientation: RotationDegreesCallable reads the
 * angle, then RotationAngleToCompletable rewrites the file, chained into one Completable.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase

import android.content.Context

open class PhotoFileRotateUseCaseImpl(
    val context: Context
) : PhotoFileRotateUseCase {

    override fun rotate(photoFile: android.net.Uri): io.reactivex.Completable =
        io.reactivex.Single.fromCallable(RotationDegreesCallable(this, photoFile))
            .flatMapCompletable(RotationAngleToCompletable(this, photoFile))
}
