package de.torvonia.common.bundle.persistence

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import timber.log.Timber

object BundlePersistenceHelper {

    val MAC_OS_IGNORED_FILES: Array<String> = arrayOf("__MACOSX", ".DS_Store")

    /**
     * Creates the parent folder of an entry like "folder/file" (exactly one inner separator)
     * inside [targetFolder] if it does not exist yet.
     */
    fun createParentFolderIfNeeded(targetFolder: File, entryName: String) {
        // Only entries with exactly one inner separator qualify, so "img/logo.png" yields parent
        // "img/", while "/x", "x/" and "a/b/c" are skipped.
        val isInnerPath = entryName.contains("/") && !entryName.startsWith("/") && !entryName.endsWith("/")
        val hasSingleSeparator = entryName.length - entryName.replace("/", "").length == 1
        if (isInnerPath && hasSingleSeparator) {
            val parentFolderName = entryName.substring(0, entryName.indexOf("/") + 1)
            val parentFolder = File(targetFolder, parentFolderName)
            if (!parentFolder.exists()) {
                // mkdirs() runs while the message is built, so the folder is created even when no
                // tree is planted.
                Timber.d("Quick fix for v1.00.05: Folder created: $parentFolderName: ${parentFolder.mkdirs()}")
            }
        }
    }

    /**
     * Extracts the zip read from [inputStream] into [targetFolder]; macOS metadata entries are
     * skipped and entries outside [targetFolder] are refused. With [deleteExisting] an existing
     * target is replaced instead of merged into.
     */
    fun extractZipFromStream(inputStream: InputStream, targetFolder: File, deleteExisting: Boolean) {
        ZipInputStream(inputStream).use { zip ->
            val destPath = targetFolder.canonicalPath
            generateSequence { zip.nextEntry }.forEach { zipEntry ->
                val entryDestination = File(targetFolder, zipEntry.name)
                if (MAC_OS_IGNORED_FILES.any { entryDestination.absolutePath.contains(it) }) return@forEach
                val entryPath = entryDestination.canonicalPath
                if (entryPath != destPath && !entryPath.startsWith(destPath + File.separator)) {
                    throw SecurityException("Zip entry is outside of the target directory: ${zipEntry.name}")
                }
                Timber.v("--> Unzipping ${zipEntry.name}")
                if (deleteExisting) entryDestination.deleteRecursively()
                if (zipEntry.name.endsWith(File.separator)) {
                    entryDestination.mkdirs()
                } else {
                    createParentFolderIfNeeded(targetFolder, zipEntry.name)
                    FileOutputStream(entryDestination).use { zip.copyTo(it) }
                }
            }
        }
    }

    class BundleProcessingException(override val cause: Throwable) : RuntimeException(cause)
}
