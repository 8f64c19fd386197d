/*
 * Converts between a JSON object with the keys "info" and "fotocouponList" and a PhotoCoupons
 * value. It uses selectName against the precomputed options to turn each key into an index.
 * fromJson records the keys it sees in a bit mask. If both keys were present it calls the primary
 * constructor; otherwise it calls a default-argument constructor found by reflection and cached in
 * a volatile field. toJson always writes both keys in the same order.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.JsonOptions
import java.lang.reflect.Constructor
import t9.Types

class PhotoCouponsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PhotoCoupons>() {

    /**
     * Order matters here, because selectName returns the position in this list: index 0 is info
     * and index 1 is fotocouponList.
     */
    private val options = JsonOptions.of(
        "info",
        "fotocouponList",
    )

    private val infoAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "info")

    private val couponsAdapter = moshi.adapter<List<PhotoCoupon>>(
        Types.newParameterizedType(MutableList::class.java, PhotoCoupon::class.java),
        emptySet(),
        "coupons",
    )

    override fun fromJson(reader: JsonReader): PhotoCoupons {
        var info: String? = null
        var coupons: List<PhotoCoupon>? = null
        // Each property read clears its bit; remaining bits select defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted for info and still clears bit 0, so info stays null
                    // instead of taking a default.
                    info = infoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null list is rejected at once; only an absent key falls back to
                    // the default.
                    coupons = couponsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "coupons",
                        "fotocouponList",
                        reader,
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // The mask equals 0xfffffffc only when both bits were cleared. For example, a body holding
        // just "info" leaves the mask at 0xfffffffe, so the reflective path supplies coupons.
        return if (mask == 0xfffffffc.toInt()) {
            PhotoCoupons(info = info, coupons = coupons as List<PhotoCoupon>)
        } else {
            val constructor = photoCouponsConstructorRef ?: PhotoCoupons::class.java
                .getDeclaredConstructor(String::class.java, List::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                .also { photoCouponsConstructorRef = it }
            constructor
                .newInstance(info, coupons, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PhotoCoupons?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("info")
        infoAdapter.toJson(writer, value_.info)
        writer.name("fotocouponList")
        couponsAdapter.toJson(writer, value_.coupons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PhotoCoupons)"

    // Cached synthetic constructor that applies default values.
    @Volatile
    private var photoCouponsConstructorRef: Constructor<PhotoCoupons>? = null
}
