/*
 * Exposes a raw Android resource as read-only Storage: read loads the whole resource into memory,
 * while remove and write always throw. exists always returns true without checking the resource
 * id.
 */
package de.torvonia.ma.abp.environment

import android.content.Context
import de.torvonia.ma.abp.filestorage.Storage

 class RawResourceStorage(val context: Context, val resourceId:Int): Storage {
    override fun identify(): String {
        return "resource-${resourceId}"
    }

    override fun read(): ByteArray {
        val result = context.resources.openRawResource(resourceId).use {
            it.readBytes()
        }
        return result
    }

    override fun remove(): Boolean {
        throw UnsupportedOperationException()
    }

    override fun write(byteArray: ByteArray) {
        throw UnsupportedOperationException()
    }

    override fun exists(): Boolean {
        return true
    }
}
