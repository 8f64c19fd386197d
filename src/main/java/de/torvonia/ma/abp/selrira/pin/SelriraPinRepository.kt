package de.torvonia.ma.abp.selrira.pin

import io.reactivex.functions.Consumer

import kotlin.random.Random

/**
 * This repository handles the selrira pin persistence and generation.
 */
open class SelriraPinRepository constructor(
    private val storage: SelriraPinStorage,
    private val random: Random
) {

    private class SavePinConsumer(private val repository: SelriraPinRepository) : Consumer<String> {
        override fun accept(pin: String) {
            // Kotlin's toByteArray() encodes as UTF-8, so the stored PIN must be decoded as UTF-8.
            repository.storage.storage.write(pin.toByteArray())
        }
    }
}
