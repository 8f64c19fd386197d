package de.torvonia.ma.abp.activities.ui.details.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.io.IOException

class RotationAngleToCompletable(
    private val impl: PhotoFileRotateUseCaseImpl,
    private val photoFile: Uri
) : Function<Optional<Float>, Completable> {
    override fun apply(optionalRotationAngle: Optional<Float>): Completable {
        return Completable.fromAction {

            // Source is selected image URI
            val `is` = impl.context.contentResolver!!.openInputStream(photoFile)!!

            //Creating a matrix for the rotation
            val matrix = Matrix()

            // With None, the action returns before decoding, leaving the file untouched.
            if (optionalRotationAngle is Optional.Some) {
                matrix.postRotate(optionalRotationAngle.element)
            } else {
                `is`.close()
                return@fromAction
            }

            val options = BitmapFactory.Options()

            // Rotating and saving the bitmap
            val bitmap = `is`.use { BitmapFactory.decodeStream(it, null, options) }
            // For 90 and 270 degrees the new bitmap has width and height swapped. Filtering
            // smooths the resampled pixels.
            val img = Bitmap.createBitmap(
                bitmap!!,
                0,
                0,
                bitmap.width,
                bitmap.height, matrix, true
            )
            // Overwrites the source Uri after the bitmap is fully decoded and compressed, so a failed
            // compress fails the action and leaves the file as it was. Bitmap.compress writes no
            // EXIF, so the saved JPEG (quality 90) carries no orientation tag to rotate again.
            val jpeg = ByteArrayOutputStream()
            if (!img.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)) throw IOException("Not able to write rotated image in $photoFile")
            val ops = impl.context.contentResolver!!.openOutputStream(photoFile)
            ops.use { jpeg.writeTo(it) }
        }
    }
}
