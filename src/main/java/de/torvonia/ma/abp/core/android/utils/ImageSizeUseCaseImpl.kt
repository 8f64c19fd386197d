package de.torvonia.ma.abp.core.android.utils

import android.content.Context

/**
 * Implements ImageSizeUseCase and declares no members in this class body.
 */
class ImageSizeUseCaseImpl(
    private val context: Context,
    private val executionUtils: ExecutionUtilsImpl,
)  : ImageSizeUseCase {

}
