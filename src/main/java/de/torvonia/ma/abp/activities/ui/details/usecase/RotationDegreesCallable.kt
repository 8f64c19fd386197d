/*
 * Reads the EXIF orientation tag of the photo behind a content URI and maps it to a rotation
 * angle, or to None when no rotation is applied.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import de.torvonia.ma.abp.core.rxjava.Optional
import java.util.concurrent.Callable

class RotationDegreesCallable(
    private val impl: PhotoFileRotateUseCaseImpl,
    private val photoFile: Uri
) : Callable<Optional<Float>> {
    override fun call(): Optional<Float> {
        val decodedImageSource = requireNotNull(impl.context.contentResolver.openInputStream(photoFile))
        val ei: ExifInterface?
        ei = decodedImageSource.use { ExifInterface(it) }
        // A missing tag counts as normal, so images without EXIF data yield None.
        val orientation: Int = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        // Flipped and transposed orientations also fall through to None.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> Optional.Some(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> Optional.Some(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> Optional.Some(270f)
            else -> Optional.None
        }

    }
}
