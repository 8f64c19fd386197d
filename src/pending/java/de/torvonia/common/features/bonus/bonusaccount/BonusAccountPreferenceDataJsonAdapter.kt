/*
 * Reads and writes BonusAccountPreferenceData as JSON with one named property, handing the value
 * itself to a boolean adapter. Reading tracks in a bit mask whether the property appeared. It then
 * builds the object directly, or, when the property is absent, through Kotlin's default-argument
 * constructor so that the declared default applies.
 */
package de.torvonia.common.features.bonus.bonusaccount

import de.i0_2
import de.r_2
import de.w_2
import de.z_2

import fe.e_2

import io.sentry.m2_2

import java.lang.reflect.Constructor

class BonusAccountPreferenceDataJsonAdapter(
    moshi: i0_2,
) : r_2<BonusAccountPreferenceData>() {
    private val options: m2_2 = m2_2.k("shouldDisplayReferFriendDialog")
    private val booleanAdapter: r_2<Boolean> = moshi.c(
        Boolean::class.javaPrimitiveType!!, emptySet(), "shouldDisplayReferFriendDialog"
    )

    @Volatile
    private var cachedConstructor: Constructor<BonusAccountPreferenceData>? = null

    override fun a(reader: w_2): BonusAccountPreferenceData {
        var shouldDisplayReferFriendDialog: Boolean? = false

        reader.c()
        var mask = -1 // Start assuming all properties are absent.
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.J()
                    reader.N()
                }

                0 -> {
                    // unmask the bit corresponding to this parameter
                    mask = mask and 0x00000001.inv()
                    // A null value is rejected by throwing what e_2.m returns, so the property may
                    // be absent but never null.
                    shouldDisplayReferFriendDialog = booleanAdapter.a(reader) ?: {
                        throw e_2.m(
                            "shouldDisplayReferFriendDialog",
                            "shouldDisplayReferFriendDialog", reader
                        )
                    }.invoke()
                }
            }
        }
        reader.i()

        // The property was present, so the primary constructor can be called directly.
        if (mask == 0xFFFFFFFE.toInt()) {
            return BonusAccountPreferenceData(
                shouldDisplayReferFriendDialog = shouldDisplayReferFriendDialog!!
            )
        }
        // There's at least one param absent -- use reflection.
        val constructor = cachedConstructor
            ?: BonusAccountPreferenceData::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, e_2.c
            )
                .also { cachedConstructor = it }

        // When the property is absent, mask stays -1 with bit 0 set, so the constructor ignores
        // the passed false and applies the declared default; the trailing null fills its last
        // parameter.
        return constructor.newInstance(shouldDisplayReferFriendDialog, mask, null)
    }

    override fun e(writer: z_2, value: BonusAccountPreferenceData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The property is written even when false, so the output never depends on the reader's
        // default.
        writer.c()
        writer.i("shouldDisplayReferFriendDialog")
        booleanAdapter.e(writer, value.shouldDisplayReferFriendDialog)

        writer.e()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("BonusAccountPreferenceData").append(')')
    }
}
