/*
 * Adds String helpers that parse the text as a date with a given pattern and time zone, or encrypt
 * or decrypt it with AESCrypter under a key. Each helper catches its expected checked exception,
 * logs it through Logger and returns null instead of throwing, so callers must handle a null
 * result.
 */
package com.garlerex.connector.sdk.extension

import com.garlerex.connector.sdk.encryption.AESCrypter
import com.garlerex.connector.sdk.logger.Logger

import java.security.GeneralSecurityException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Kotlin callers reach the package's own string step (kept in its Java form) under its top-level name.
fun decodeString(hidden: String): String = Context_ExtensionsKt.decodeString(hidden)

fun String.date(pattern: String, timezone: TimeZone = TimeZone.getDefault()): Date? {
        var date: Date? = null
        try {
            // A new formatter is built on each call, so no formatter state is shared between
            // calls, and Locale.GERMANY sets the language of month and day names in the pattern.
            date =
                SimpleDateFormat(pattern, Locale.GERMANY).apply { timeZone = timezone }.parse(this)
        } catch (e: ParseException) {
            Logger.e(this::class.java.simpleName, e.message, e)
        }
        return date
}

fun String.decrypt(key: String): String? = try {
            AESCrypter(key).decrypt(this)
} catch (e: GeneralSecurityException) {
    Logger.d(this::class.java.simpleName, e.toString(), e)
    null
}

fun String.encrypt(key: String): String? = try {
    AESCrypter(key).encrypt(this)
} catch (e: GeneralSecurityException) {
    Logger.d(this::class.java.simpleName, e.toString(), e)
    null
}
