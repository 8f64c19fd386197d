package de.torvonia.ma.abp.activities

import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Single
import java.io.ByteArrayOutputStream

/**
 * The proof photo as JPEG bytes for the attestation; no photo gives [Optional.None].
 */
class CreatePreparedPhotoDataUseCaseImpl(
    private val picasso: Picasso,
    private val executionUtils: ExecutionUtilsImpl
) : CreatePreparedPhotoDataUseCase {

    override fun createPreparedPhotoData(photoUri: Uri?): Single<Optional<ByteArray>> =
        if (photoUri == null) Single.just(Optional.None)
        else Single.fromCallable {
            // Picasso's blocking get() must not run on the main thread.
            require(executionUtils.isOnWorkerThread())
            val bytes = ByteArrayOutputStream()
            picasso.load(photoUri).get().compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            Optional.Some(bytes.toByteArray())
        }
}
