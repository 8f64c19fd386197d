package de.torvonia.ma.abp.core.android.utils

import android.content.Context
import android.net.Uri
import de.torvonia.ma.abp.core.TimeProvider
import java.io.File
import java.io.IOException

class UriInteractorImpl(
    private val context: Context,
    private val timeProvider: TimeProvider
) : UriInteractor {
    /**
     * Returns cacheDir/shared, creating it on every call if missing. Throws IOException if it
     * cannot be created.
     */
    fun shareDir() = File(context.cacheDir, "shared").also { file ->
        // create directory if not existing
        if (!file.exists() && !file.mkdirs()) throw IOException("cannot create shared directory $file")
    }

    override fun getFileFromUri(uri: Uri) = File(context.cacheDir, uri.lastPathSegment ?: error("no existing path"))
}
