package de.torvonia.ma.abp.qrcodepartner.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import de.torvonia.ma.abp.core.android.utils.StreamToBitmapDecoderImpl
import de.torvonia.ma.abp.repository.PartnerLogoRepository
import java.io.ByteArrayOutputStream
import java.io.IOException

open class PartnerLogoRequestHandler(private val logoDiskCacheOpener: LogoDiskCacheOpener,
                                     private val partnerLogoRepository: PartnerLogoRepository,
                                     private val streamToBitmapDecoder: StreamToBitmapDecoderImpl,
                                     private val context: Context) : RequestHandler() {

    override fun canHandleRequest(data: Request): Boolean = data.uri.toString().let { uri ->
        when {
            uri.startsWith("abp://partnerlogo") &&
                    data.uri.getQueryParameter("logoId")?.isNotBlank() == true -> true
            else -> false
        }
    }

    private val diskLruCache by lazy { logoDiskCacheOpener.open() }

    /**
     * Throws IllegalStateException when logoId is absent.
     */
    private fun Uri.extractStableKey(): String = checkNotNull(this.getQueryParameter("logoId"))

    @Throws(IOException::class)
    override fun load(request: Request, networkPolicy: Int): RequestHandler.Result? {
        var result: Result? = null
        // The cache is opened once and shared across loads. A miss or an undecodable entry falls
        // through to the network.
        run {
            val snapshot = diskLruCache.get(request.uri.extractStableKey())
            if (snapshot != null) {
                snapshot.use {
                    val input = it.getInputStream(0)
                    // An unreadable entry decodes to null, leaving result null so the repository
                    // path runs; use closes the snapshot either way.
                    BitmapFactory.decodeStream(input)?.let {
                        result = Result(it, Picasso.LoadedFrom.DISK)
                    }
                }
            }
        }
        if (result == null) {
            /* load from network and insert to cache */
            val cacheLogo = NetworkPolicy.shouldWriteToDiskCache(networkPolicy)
            val logos = partnerLogoRepository
                    .getLogos(request.uri.extractStableKey())
                    .blockingGet()
            if (logos.isNotEmpty()) {
                // Only the first logo is used; a null bitmap throws instead of yielding no result.
                checkNotNull(logos[0].getBitmap(context)).let {
                    result = Result(it, Picasso.LoadedFrom.NETWORK)
                    if (cacheLogo) {
                        result?.bitmap?.let {
                            // Serializes cache writes across concurrent loads.
                            synchronized(diskLruCache) {
                                val editor = diskLruCache.edit(request.uri.extractStableKey())
                                try {
                                    editor.newOutputStream(0).use { outputStream ->
                                        val out = ByteArrayOutputStream(it.allocationByteCount)
                                        // The buffer is presized to the bitmap's allocation size
                                        // so it rarely has to grow.
                                        it.compress(Bitmap.CompressFormat.WEBP, 100, out)
                                        outputStream.write(out.toByteArray())
                                    }
                                    editor.commit()
                                } catch (e: Throwable) {
                                    // A failed write drops the partial entry, then the exception
                                    // propagates to Picasso.
                                    editor.abortUnlessCommitted()
                                    throw e
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when the cache misses and the repository returns no logos.
        return result
    }
}
