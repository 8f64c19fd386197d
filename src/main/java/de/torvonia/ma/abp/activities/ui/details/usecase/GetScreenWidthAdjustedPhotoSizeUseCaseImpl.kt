/*
 * Computes the display size of a photo stretched to the device's screen width. It reads the
 * image's original bounds, then scales the height by the same factor so the aspect ratio is kept,
 * and emits the result as a Single.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase

import android.content.Context
import android.net.Uri
import de.torvonia.ma.abp.core.android.utils.ImageSize
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCase
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCaseImpl
import io.reactivex.Single

open class GetScreenWidthAdjustedPhotoSizeUseCaseImpl(
    private val imageSizeUseCase: ImageSizeUseCase,
    private val context: Context
) {

    open fun getSize(imageUri: Uri): Single<ImageSize> {
        // Requires imageSizeUseCase to be an ImageSizeUseCaseImpl, since getOriginalBounds is
        // called on that concrete type.
        return (imageSizeUseCase as ImageSizeUseCaseImpl).getOriginalBounds(imageUri)
                .flatMap { originalBounds ->
                    // Scale the original bounds to the screen width, keeping the aspect ratio
                    Single.fromCallable {
                        val screenWidth = context.resources.displayMetrics.widthPixels
                        // Integer arithmetic multiplies before dividing: a 4000x3000 photo on a
                        // 1080 px wide screen gives 1080x810.
                        ImageSize(
                            screenWidth,
                            originalBounds.heightPX * screenWidth / originalBounds.widthPX
                        )
                    }
                }
    }
}
