/*
 * Computes image sizes as Callables, so they can be deferred, for example with
 * Single.fromCallable. ScreenWidthAdjusted rescales a known size to the screen width and keeps its
 * aspect ratio. FromUri opens the content behind a uri and reads only the bounds of the image.
 */
package unnamed

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri

import de.torvonia.ma.abp.activities.ui.details.usecase.GetScreenWidthAdjustedPhotoSizeUseCaseImpl
import de.torvonia.ma.abp.core.android.utils.ImageSize
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCaseImpl

import java.util.concurrent.Callable

import kotlin.math.roundToInt

private sealed class ImageSizeCallable : Callable<ImageSize> {

    /** Scales the given size so that its width matches the screen width. */
    class ScreenWidthAdjusted(
        private val useCase: GetScreenWidthAdjustedPhotoSizeUseCaseImpl,
        private val size: ImageSize
    ) : ImageSizeCallable() {

        override fun call(): ImageSize {
            val widthPX = size.widthPX
            val heightPX = size.heightPX
            val resources: Resources = useCase.context.resources
            // Example: a 540×300 size on a 1080 px wide screen gives ratio 0.5, so the result is
            // 1080×600.
            val ratio = widthPX.toFloat() / resources.displayMetrics.widthPixels
            return ImageSize((widthPX / ratio).roundToInt(), (heightPX / ratio).roundToInt())
        }
    }

    /** Reads the image bounds behind the given uri without decoding the image. */
    class FromUri(
        private val useCase: ImageSizeUseCaseImpl,
        private val uri: Uri
    ) : ImageSizeCallable() {

        override fun call(): ImageSize {
            // require throws IllegalArgumentException unless this runs on a worker thread, because
            // opening and reading the stream blocks.
            require(useCase.executionUtils.isOnWorkerThread())
            // openInputStream can return null; requireNotNull turns that into
            // IllegalArgumentException.
            val stream = requireNotNull(useCase.context.contentResolver.openInputStream(uri))
            // use closes the stream even when decoding throws.
            return stream.use {
                val options = BitmapFactory.Options()
                // With this flag, decodeStream allocates no bitmap and only fills outWidth and
                // outHeight, which Android sets to -1 if decoding fails.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(it, null, options)
                ImageSize(options.outWidth, options.outHeight)
            }
        }
    }

}
