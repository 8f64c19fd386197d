/*
 * Converts CachePreferenceData to and from JSON with two boolean keys, both read through one
 * primitive boolean adapter from Moshi. Reading tracks in a bit mask which keys appeared. When
 * both keys appeared it calls the constructor directly; otherwise it calls Kotlin's
 * default-argument constructor through reflection, so missing keys take the declared defaults.
 * That constructor is looked up once and cached in constructorRef.
 */
package de.torvonia.common.network.client.datasource

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor

class CachePreferenceDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CachePreferenceData>() {
    private val options: m2_2 = m2_2.k("wasPersistentCacheSet", "isPersistentCacheEnabled")

    /**
     * javaPrimitiveType is nullable in Kotlin's API but not null for Boolean, so !! cannot fail;
     * this one adapter serves both properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.c(Boolean::class.javaPrimitiveType!!, emptySet(), "wasPersistentCacheSet")

    /**
     * Volatile so a constructor cached by one thread is visible to the others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CachePreferenceData>? = null

    override fun a(reader: JsonReader): CachePreferenceData {
        reader.c()

        var wasPersistentCacheSet = false
        var isPersistentCacheEnabled = false
        // Starts with every bit set; bit 0 is cleared when wasPersistentCacheSet is read and bit 1
        // when isPersistentCacheEnabled is read.
        var mask = -1
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.J()
                    reader.N()
                }
                0 -> {
                    wasPersistentCacheSet =
                        booleanAdapter.a(reader)
                            ?: throw Util.m("wasPersistentCacheSet", "wasPersistentCacheSet", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    isPersistentCacheEnabled =
                        booleanAdapter.a(reader)
                            ?: throw Util.m("isPersistentCacheEnabled", "isPersistentCacheEnabled", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.i()
        // Both properties were read, so no defaults are needed.
        @Suppress("LocalVariableName")
        return if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CachePreferenceData(
                wasPersistentCacheSet = wasPersistentCacheSet,
                isPersistentCacheEnabled = isPersistentCacheEnabled,
            )
        } else {
            val localConstructor: Constructor<CachePreferenceData> =
                constructorRef
                    ?: CachePreferenceData::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.c,
                    ).also { constructorRef = it }
            // The trailing null fills the parameter typed Util.c, and the set bits in mask pick
            // the defaults. Both defaults are false, so the result matches the locals' starting
            // values.
            localConstructor.newInstance(
                wasPersistentCacheSet,
                isPersistentCacheEnabled,
                mask,
                null,
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun e(
        writer: JsonWriter,
        value_: CachePreferenceData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("wasPersistentCacheSet")
        booleanAdapter.e(writer, value_.wasPersistentCacheSet)
        writer.i("isPersistentCacheEnabled")
        booleanAdapter.e(writer, value_.isPersistentCacheEnabled)
        writer.e()
    }

    /**
     * 41 = 21 for GeneratedJsonAdapter( + 19 for CachePreferenceData + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 41) {
        append("GeneratedJsonAdapter(")
        append("CachePreferenceData")
        append(')')
    }
}
