/*
 * Converts QrCodePartner to and from JSON one property at a time. fromJson reads each known name
 * into a local and records in a bit mask which defaulted properties appeared. It then builds the
 * object through the plain constructor if all of them arrived. Otherwise it uses Kotlin's
 * synthetic defaults constructor, which it finds by reflection and caches. toJson writes all
 * fourteen properties in a fixed order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor
import java.util.Date

class QrCodePartnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QrCodePartner>() {
  /**
   * A name's position in this list is both its branch number in fromJson and its bit index in
   * mask0. Adding or reordering names means renumbering both.
   */
  private val options: m2_2 = m2_2.k(
      "partnerID", "massnahmenNummern", "name", "strasse", "plz", "ort", "telefon",
      "gueltigVon", "gueltigBis", "positionLat", "positionLon", "sichtbar", "logoID",
      "versionID")

  /**
   * Used for the two non-nullable strings, partnerID and versionID. fromJson checks each result
   * for null and throws instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "partnerID")

  /**
   * Shared by the nullable string properties, whose results are stored without a null check.
   */
  private val stringAdapter1: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "massnahmenNummern")

  private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "gueltigVon")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "sichtbar")

  /**
   * Filled on the first fromJson call that needs the defaults constructor, then reused. Volatile
   * makes a stored value visible to other threads, but two threads may each look it up before
   * either stores it.
   */
  @Volatile
  private var constructorRef: Constructor<QrCodePartner>? = null

  override fun fromJson(reader: JsonReader): QrCodePartner {
    reader.c()
    // Each cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    // partnerID has no default and no mask bit, so bit 0 stays set. Whether partnerID is present
    // is checked only when the object is built.
    var partnerId: String? = null
    var massnahmenNummern: String? = null
    var partnerName: String? = null
    var strasse: String? = null
    var plz: String? = null
    var ort: String? = null
    var telefon: String? = null
    var gueltigVon: Date? = null
    var gueltigBis: Date? = null
    var positionLat: String? = null
    var positionLon: String? = null
    var sichtbar: Boolean? = null
    var logoId: String? = null
    var versionId: String? = null
    while (reader.j()) {
      when (reader.H(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.J()
          reader.N()
        }
        0 -> {
          partnerId = stringAdapter.fromJson(reader)
          if (partnerId == null) {
            throw JsonUtil.unexpectedNull("partnerID", "partnerID", reader)
          }
        }
        1 -> {
          massnahmenNummern = stringAdapter1.fromJson(reader)
          // Example: clearing bit 1 turns -1 into -3. A JSON null here still clears the bit, so
          // null is passed explicitly rather than as the default, which is also null.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          partnerName = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          strasse = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          plz = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          ort = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          telefon = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          gueltigVon = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          gueltigBis = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          positionLat = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          positionLon = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          sichtbar = booleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          logoId = stringAdapter1.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          // versionID is the only defaulted property that rejects null, so a JSON null throws
          // instead of falling back to "0".
          versionId = stringAdapter.fromJson(reader)
          if (versionId == null) {
            throw JsonUtil.unexpectedNull("versionID", "versionID", reader)
          }
          mask0 = mask0 and (1 shl 13).inv()
        }
      }
    }
    reader.i()
    // -16383 is -1 with bits 1 through 13 cleared, which happens only when all thirteen defaulted
    // names appeared. In that branch the cast of versionId holds, because bit 13 is cleared only
    // after its null check.
    if (mask0 == -16383) {
      // All parameters with defaults are set, invoke the constructor directly
      return QrCodePartner(
          partnerId ?: throw JsonUtil.missingProperty("partnerID", "partnerID", reader),
          massnahmenNummern, partnerName, strasse, plz, ort, telefon, gueltigVon, gueltigBis,
          positionLat, positionLon, sichtbar, logoId, versionId as String
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<QrCodePartner> = this.constructorRef ?:
          QrCodePartner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Date::class.java, Date::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes a set mask bit to mean "use the default". Example: JSON
      // holding only partnerID and name gives mask0 = -1 and not 4, which is -5. Bits 1 and 3 to
      // 13 stay set, so versionID becomes "0".
      return localConstructor.newInstance(
          partnerId ?: throw JsonUtil.missingProperty("partnerID", "partnerID", reader),
          massnahmenNummern,
          partnerName,
          strasse,
          plz,
          ort,
          telefon,
          gueltigVon,
          gueltigBis,
          positionLat,
          positionLon,
          sichtbar,
          logoId,
          versionId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: QrCodePartner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    // Nullable properties are written too, in the order of the options list.
    writer.i("partnerID")
    stringAdapter.toJson(writer, value.partnerID)
    writer.i("massnahmenNummern")
    stringAdapter1.toJson(writer, value.massnahmenNummern)
    writer.i("name")
    stringAdapter1.toJson(writer, value.name)
    writer.i("strasse")
    stringAdapter1.toJson(writer, value.strasse)
    writer.i("plz")
    stringAdapter1.toJson(writer, value.plz)
    writer.i("ort")
    stringAdapter1.toJson(writer, value.ort)
    writer.i("telefon")
    stringAdapter1.toJson(writer, value.telefon)
    writer.i("gueltigVon")
    dateAdapter.toJson(writer, value.gueltigVon)
    writer.i("gueltigBis")
    dateAdapter.toJson(writer, value.gueltigBis)
    writer.i("positionLat")
    stringAdapter1.toJson(writer, value.positionLat)
    writer.i("positionLon")
    stringAdapter1.toJson(writer, value.positionLon)
    writer.i("sichtbar")
    booleanAdapter.toJson(writer, value.sichtbar)
    writer.i("logoID")
    stringAdapter1.toJson(writer, value.logoID)
    writer.i("versionID")
    stringAdapter.toJson(writer, value.versionID)
    writer.e()
  }

  /**
   * 35 is the length of GeneratedJsonAdapter(QrCodePartner): 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("QrCodePartner").append(')')
  }
}
