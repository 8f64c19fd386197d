/*
 * Accepts a photo only when both width and height are at least 300 pixels; for example, 300×299
 * yields PictureTooSmall.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.android.utils.ImageSize

import java.util.concurrent.Callable

internal class PhotoSizeRequirementCheck(
    private val photoSize: ImageSize,
) : Callable<ActivityValidationResult> {
    override fun call(): ActivityValidationResult {
        return if (photoSize.widthPX >= 300 && photoSize.heightPX >= 300) {
            ActivityValidationResult.ConditionFulfilled
        } else {
            ActivityValidationResult.PictureTooSmall
        }
    }
}
