package de.torvonia.common.bundle.persistence

import java.io.File
import timber.log.Timber

object BundlePersistenceHelper {

    val MAC_OS_IGNORED_FILES: Array<String> = arrayOf("__MACOSX", ".DS_Store")

    /**
     * Creates the parent folder of an entry like "folder/file" (exactly one inner separator)
     * inside [targetFolder] if it does not exist yet.
     */
    private fun createParentFolderIfNeeded(targetFolder: File, entryName: String) {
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

    class BundleProcessingException(override val cause: Throwable) : RuntimeException(cause)
}
