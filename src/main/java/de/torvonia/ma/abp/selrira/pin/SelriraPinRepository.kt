package de.torvonia.ma.abp.selrira.pin

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Consumer

import kotlin.random.Random

/**
 * This repository handles the selrira pin persistence and generation.
 */
open class SelriraPinRepository constructor(
    val storage: SelriraPinStorage,
    val random: Random
) {

    /** The stored PIN; empty when none is stored. */
    fun getPin(): Maybe<String> = Maybe.fromCallable {
        storage.storage.takeIf { it.exists() }?.let { String(it.read(), Charsets.UTF_8) }
    }

    /** The stored PIN when [useStored] and one exists, else a new random PIN of 20 characters, saved before it is emitted. */
    fun getPin(useStored: Boolean): Single<String> {
        val newPin = Single.fromCallable {
            (1..20).map { "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\$#*=!"[random.nextInt(0, 67)] }
                .joinToString("")
        }.doOnSuccess(SavePinConsumer(this))
        return if (useStored) getPin().switchIfEmpty(newPin) else newPin
    }

    fun removePin(): Completable = Completable.fromAction {
        if (storage.storage.exists()) storage.storage.remove()
    }

    private class SavePinConsumer(private val repository: SelriraPinRepository) : Consumer<String> {
        override fun accept(pin: String) {
            // Kotlin's toByteArray() encodes as UTF-8, so the stored PIN must be decoded as UTF-8.
            repository.storage.storage.write(pin.toByteArray())
        }
    }
}
