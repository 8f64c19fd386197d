/*
 * Wraps the photo size check in a Single evaluated on subscription, turning measured image bounds
 * into one validation result.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.android.utils.ImageSize

import io.reactivex.Single
import io.reactivex.functions.Function

class ValidateOnlyPhotoFunction(
    private val impl: ValidateActivityFrontendUseCaseImpl,
) : Function<ImageSize, Any> {
    override fun apply(imageSize: ImageSize) =
        Single.fromCallable(PhotoSizeRequirementCheck(imageSize))
}
