package de.torvonia.ma.abp.core.android.utils

import android.content.Context
import android.net.Uri
import de.torvonia.ma.abp.core.TimeProvider
import java.io.File
import java.io.IOException

class UriInteractorImpl(
    val context: Context,
    val timeProvider: TimeProvider
) : UriInteractor {
    /**
     * Returns cacheDir/shared, creating it on every call if missing. Throws IOException if it
     * cannot be created.
     */
    override fun shareDir() = File(context.cacheDir, "shared").also { file ->
        // create directory if not existing
        if (!file.exists() && !file.mkdirs()) throw IOException("cannot create shared directory $file")
    }

    override fun getFileFromUri(uri: Uri) = File(shareDir(), uri.lastPathSegment ?: error("no existing path"))

    /** Copies the content behind [from] into [to] (e.g. a gallery photo into the app's photo file). */
    override fun copy(from: Uri, to: Uri) {
        requireNotNull(context.contentResolver.openInputStream(from)).use { input ->
            requireNotNull(context.contentResolver.openOutputStream(to)).use { input.copyTo(it) }
        }
    }
}
