/*
 * Keeps one file's bytes in a "filestorage" subfolder of the given base directory, reading the
 * whole file at once and overwriting it on each write. The path is resolved lazily on first use,
 * and write creates the folder when it is missing.
 */
package de.torvonia.ma.abp.filestorage

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PlainStorage constructor(baseDir: File, private val fileName: String) : Storage {

    internal val file by lazy {
        File(File(baseDir, "filestorage"), fileName)
    }

    /**
     * Cuts at the first dot, so "steps.json.bak" yields "steps".
     */
    override fun identify() = fileName.substringBefore('.')

    override fun read(): ByteArray {
        when (file.exists()) {
            true -> {
                FileInputStream(file).use {
                    return it.readBytes()
                }
            }
            false -> {
                throw FileNotFoundException(file.name)
            }
        }
    }

    override fun exists() = file.exists()

    override fun remove() = when (file.exists()) {
        true -> file.delete()
        false -> true
    }

    override fun write(byteArray: ByteArray) {
        if(!file.parentFile.exists() && !file.parentFile.mkdirs()) {
            throw IOException("cannot create ${file.parentFile}")
        }
        FileOutputStream(file).use {
            it.write(byteArray)
        }
    }

}
