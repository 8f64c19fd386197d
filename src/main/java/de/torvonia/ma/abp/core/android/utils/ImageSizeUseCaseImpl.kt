package de.torvonia.ma.abp.core.android.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import io.reactivex.Single

class ImageSizeUseCaseImpl(
    private val context: Context,
    private val executionUtils: ExecutionUtilsImpl,
)  : ImageSizeUseCase {

    /** Reads the image bounds behind the given uri without decoding the image (-1 when unreadable). */
    fun getOriginalBounds(uri: Uri): Single<ImageSize> = Single.fromCallable {
        // Opening and reading the stream blocks, so it must not run on the main thread.
        require(executionUtils.isOnWorkerThread())
        requireNotNull(context.contentResolver.openInputStream(uri)).use {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(it, null, options)
            ImageSize(options.outWidth, options.outHeight)
        }
    }
}
