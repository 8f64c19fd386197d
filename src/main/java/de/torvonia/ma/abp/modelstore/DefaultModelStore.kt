/*
 * Caches one model stored as JSON bytes in a Storage, decoding it lazily on the first load().
 * save() and delete() only change storage and clear the loaded flag, so the next load() rereads
 * storage instead of returning stale data.
 */
package de.torvonia.ma.abp.modelstore

import de.torvonia.ma.abp.filestorage.Storage

import kotlin.text.Charsets

class DefaultModelStore<T> (val storage: Storage, val modelConverter: ModelConverter<T>) {

    var loaded: Boolean = false
    var data: T? = null

    fun load(): T?{
        if (!loaded){
            data =  if (storage.exists()){
                        // JSON that decodes to null throws here before loaded is set, so a later
                        // call retries the read.
                        modelConverter.jsonAdapter.fromJson(storage.read().toString(Charsets.UTF_8))
                            ?: throw IllegalStateException("null value read")
                    }
                    else {
                        null
                    }
            loaded = true
        }
        return data
    }

    fun save(newData: T){
        storage.write(modelConverter.jsonAdapter.toJson(newData).toByteArray(Charsets.UTF_8))
        loaded = false
    }

    fun delete(){
        storage.remove()
        loaded = false
    }
}
