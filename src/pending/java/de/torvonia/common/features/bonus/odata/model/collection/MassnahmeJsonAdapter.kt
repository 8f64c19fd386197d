/*
 * Converts between JSON objects and Massnahme values in both directions, using one delegate
 * adapter per property type, each obtained from the Moshi instance once at construction. fromJson
 * matches each incoming name against options and decodes its value into a local variable. For
 * every optional property it also records in the bit mask mask0 that the property was present.
 * After the object ends, the mask decides between calling the Massnahme constructor directly and
 * calling its default-argument constructor by reflection, which is cached in constructorRef.
 * toJson writes all 29 properties back under the same names and in the same order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

internal class MassnahmeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Massnahme>() {
  /**
   * The position of each name here is the number the when branches in fromJson test for. From
   * index 2 on, it is also the mask0 bit cleared for that name, so inserting or reordering a name
   * means renumbering both the branches and the bit patterns.
   */
  private val options: m2_2 = m2_2.k(
      "massnahmenID",
      "tarifID",
      "massnahmentext",
      "massnahmenbeschreibungLang",
      "kategorietext",
      "isBildBenoetigt",
      "isFreitextBenoetigt",
      "freitextLabel",
      "haeufigkeitDerDurchfuehrung",
      "gueltigVon",
      "gueltigBis",
      "alterVon",
      "alterBis",
      "geschlecht",
      "isEinmaligBenoetigt",
      "grundNichtErbringungNumerisch",
      "betrag",
      "punkte",
      "newsText",
      "newsLink",
      "newsGueltigVon",
      "newsGueltigBis",
      "bildHinweisText",
      "massnahmenkategorieID",
      "massnahmenbeschreibung",
      "isErbringungMoeglich",
      "statusLevelPunkte",
      "maxEinreichungenKalendermonat",
      "ueberAppEinreichbar"
  )

  /**
   * Requested with the primitive type, so massnahmenID is treated as non-null; the nullable Int
   * properties (punkte and the later IDs and counters) go through nullableIntegerAdapter instead.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "massnahmenID")

  /**
   * Typed as non-null String and shared by tarifID, massnahmenbeschreibungLang, freitextLabel and
   * massnahmenbeschreibung; fromJson still checks its result for null and throws, because a JSON
   * null can come back through it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tarifID")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "massnahmentext")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isBildBenoetigt")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "haeufigkeitDerDurchfuehrung")

  private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "gueltigVon")

  private val shortAdapter: JsonAdapter<Short?> = moshi.adapter(Short::class.javaObjectType,
      emptySet(), "alterVon")

  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "punkte")

  @Volatile
  private var constructorRef: Constructor<Massnahme>? = null

  /**
   * The capacity 31 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 9 for Massnahme and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Massnahme").append(')') }

  override fun fromJson(reader: JsonReader): Massnahme {
    var massnahmenID: Int? = null
    var tarifID: String? = null
    var massnahmentext: String? = null
    var massnahmenbeschreibungLang: String? = null
    var kategorietext: String? = null
    var isBildBenoetigt: Boolean? = null
    var isFreitextBenoetigt: Boolean? = null
    var freitextLabel: String? = null
    var haeufigkeitDerDurchfuehrung: BigDecimal? = null
    var gueltigVon: Date? = null
    var gueltigBis: Date? = null
    var alterVon: Short? = null
    var alterBis: Short? = null
    var geschlecht: Short? = null
    var isEinmaligBenoetigt: Boolean? = null
    var grundNichtErbringungNumerisch: Short? = null
    var betrag: BigDecimal? = null
    var punkte: Int? = null
    var newsText: String? = null
    var newsLink: String? = null
    var newsGueltigVon: Date? = null
    var newsGueltigBis: Date? = null
    var bildHinweisText: String? = null
    var massnahmenkategorieID: Int? = null
    var massnahmenbeschreibung: String? = null
    var isErbringungMoeglich: Boolean? = null
    var statusLevelPunkte: Int? = null
    var maxEinreichungenKalendermonat: Int? = null
    var ueberAppEinreichbar: Boolean? = null
    // Starts with all 32 bits set; a set bit later tells the default-argument constructor to use
    // its own default for that parameter, so only properties actually read get their bit cleared.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers are positions in options, and -1 comes back for any name not listed there;
      // if a name appears twice, the later value overwrites the earlier one and the bit simply
      // stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          // massnahmenID and tarifID have no mask bit: a JSON null throws here, and absence throws
          // missingProperty on either construction path below.
          massnahmenID = integerAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("massnahmenID",
              "massnahmenID", reader)
        }
        1 -> {
          tarifID = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tarifID", "tarifID",
              reader)
        }
        2 -> {
          massnahmentext = optionalStringAdapter.fromJson(reader)
          // Bit n is cleared for the property at options position n, here position 2; an explicit
          // JSON null also clears it, so null is passed on rather than the constructor default.
          mask0 = mask0 and 0b11111111111111111111111111111011.toInt()
        }
        3 -> {
          // A non-null property that still has a mask bit: a JSON null is rejected, but an absent
          // name leaves the bit set so the constructor default applies.
          massnahmenbeschreibungLang = stringAdapter.fromJson(reader) ?:
              throw JsonUtil.unexpectedNull("massnahmenbeschreibungLang", "massnahmenbeschreibungLang",
              reader)
          mask0 = mask0 and 0b11111111111111111111111111110111.toInt()
        }
        4 -> {
          kategorietext = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111101111.toInt()
        }
        5 -> {
          isBildBenoetigt = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111011111.toInt()
        }
        6 -> {
          isFreitextBenoetigt = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111110111111.toInt()
        }
        7 -> {
          freitextLabel = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("freitextLabel",
              "freitextLabel", reader)
          mask0 = mask0 and 0b11111111111111111111111101111111.toInt()
        }
        8 -> {
          haeufigkeitDerDurchfuehrung = bigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111011111111.toInt()
        }
        9 -> {
          gueltigVon = dateAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111110111111111.toInt()
        }
        10 -> {
          gueltigBis = dateAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111101111111111.toInt()
        }
        11 -> {
          alterVon = shortAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111011111111111.toInt()
        }
        12 -> {
          alterBis = shortAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111110111111111111.toInt()
        }
        13 -> {
          geschlecht = shortAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111101111111111111.toInt()
        }
        14 -> {
          isEinmaligBenoetigt = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111011111111111111.toInt()
        }
        15 -> {
          grundNichtErbringungNumerisch = shortAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111110111111111111111.toInt()
        }
        16 -> {
          betrag = bigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111101111111111111111.toInt()
        }
        17 -> {
          punkte = nullableIntegerAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111011111111111111111.toInt()
        }
        18 -> {
          newsText = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111110111111111111111111.toInt()
        }
        19 -> {
          newsLink = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111101111111111111111111.toInt()
        }
        20 -> {
          newsGueltigVon = dateAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111011111111111111111111.toInt()
        }
        21 -> {
          newsGueltigBis = dateAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111110111111111111111111111.toInt()
        }
        22 -> {
          bildHinweisText = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111101111111111111111111111.toInt()
        }
        23 -> {
          massnahmenkategorieID = nullableIntegerAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111011111111111111111111111.toInt()
        }
        24 -> {
          massnahmenbeschreibung = stringAdapter.fromJson(reader) ?:
              throw JsonUtil.unexpectedNull("massnahmenbeschreibung", "massnahmenbeschreibung", reader)
          mask0 = mask0 and 0b11111110111111111111111111111111.toInt()
        }
        25 -> {
          isErbringungMoeglich = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111101111111111111111111111111.toInt()
        }
        26 -> {
          statusLevelPunkte = nullableIntegerAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111011111111111111111111111111.toInt()
        }
        27 -> {
          maxEinreichungenKalendermonat = nullableIntegerAdapter.fromJson(reader)
          mask0 = mask0 and 0b11110111111111111111111111111111.toInt()
        }
        28 -> {
          ueberAppEinreichbar = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11101111111111111111111111111111.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Reads the closing brace; by now every local holds either the decoded value or null for a
    // name that never appeared.
    reader.endObject()

    // The target has bits 2 to 28 cleared and bits 0, 1 and 29 to 31 still set, which happens only
    // when all 27 masked properties were read. Example: if punkte (position 17) was absent, bit 17
    // stays 1, the comparison fails and the reflective path runs.
    if (mask0 == 0b11100000000000000000000000000011.toInt()) {
      // On this path massnahmenbeschreibungLang, freitextLabel and massnahmenbeschreibung were all
      // read and their branches reject null, so the as String casts cannot meet null here.
      val _result = Massnahme(
        massnahmenID = massnahmenID ?: throw JsonUtil.missingProperty("massnahmenID", "massnahmenID",
            reader),
        tarifID = tarifID ?: throw JsonUtil.missingProperty("tarifID", "tarifID", reader),
        massnahmentext = massnahmentext,
        massnahmenbeschreibungLang = massnahmenbeschreibungLang as String,
        kategorietext = kategorietext,
        isBildBenoetigt = isBildBenoetigt,
        isFreitextBenoetigt = isFreitextBenoetigt,
        freitextLabel = freitextLabel as String,
        haeufigkeitDerDurchfuehrung = haeufigkeitDerDurchfuehrung,
        gueltigVon = gueltigVon,
        gueltigBis = gueltigBis,
        alterVon = alterVon,
        alterBis = alterBis,
        geschlecht = geschlecht,
        isEinmaligBenoetigt = isEinmaligBenoetigt,
        grundNichtErbringungNumerisch = grundNichtErbringungNumerisch,
        betrag = betrag,
        punkte = punkte,
        newsText = newsText,
        newsLink = newsLink,
        newsGueltigVon = newsGueltigVon,
        newsGueltigBis = newsGueltigBis,
        bildHinweisText = bildHinweisText,
        massnahmenkategorieID = massnahmenkategorieID,
        massnahmenbeschreibung = massnahmenbeschreibung as String,
        isErbringungMoeglich = isErbringungMoeglich,
        statusLevelPunkte = statusLevelPunkte,
        maxEinreichungenKalendermonat = maxEinreichungenKalendermonat,
        ueberAppEinreichbar = ueberAppEinreichbar
      )
      return _result
    } else {
      // Looks up the constructor that takes every parameter plus an Int mask and the
      // DefaultConstructorMarker, which Kotlin generates for classes with default arguments; the
      // parameter types must match the parameter order of Massnahme exactly, or the lookup throws.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: Massnahme::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, BigDecimal::class.java, Date::class.java, Date::class.java,
          Short::class.javaObjectType, Short::class.javaObjectType, Short::class.javaObjectType,
          Boolean::class.javaObjectType, Short::class.javaObjectType, BigDecimal::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, Date::class.java,
          Date::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // mask0 is passed as the trailing Int so the constructor substitutes its defaults for each
      // parameter whose bit is still set; for those, the null locals passed here are ignored. The
      // final null fills the marker parameter.
      val _result = localConstructor.newInstance(
        massnahmenID ?: throw JsonUtil.missingProperty("massnahmenID", "massnahmenID", reader),
        tarifID ?: throw JsonUtil.missingProperty("tarifID", "tarifID", reader),
        massnahmentext,
        massnahmenbeschreibungLang,
        kategorietext,
        isBildBenoetigt,
        isFreitextBenoetigt,
        freitextLabel,
        haeufigkeitDerDurchfuehrung,
        gueltigVon,
        gueltigBis,
        alterVon,
        alterBis,
        geschlecht,
        isEinmaligBenoetigt,
        grundNichtErbringungNumerisch,
        betrag,
        punkte,
        newsText,
        newsLink,
        newsGueltigVon,
        newsGueltigBis,
        bildHinweisText,
        massnahmenkategorieID,
        massnahmenbeschreibung,
        isErbringungMoeglich,
        statusLevelPunkte,
        maxEinreichungenKalendermonat,
        ueberAppEinreichbar,
        mask0,
        /* DefaultConstructorMarker */ null
      )
      return _result
    }
  }

  /**
   * Emits a name for every property in the order of options and hands each value, null or not, to
   * the matching delegate adapter, so the names written are exactly the ones fromJson looks for.
   */
  override fun toJson(writer: JsonWriter, value_: Massnahme?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("massnahmenID")
    integerAdapter.toJson(writer, value_.massnahmenID)
    writer.name("tarifID")
    stringAdapter.toJson(writer, value_.tarifID)
    writer.name("massnahmentext")
    optionalStringAdapter.toJson(writer, value_.massnahmentext)
    writer.name("massnahmenbeschreibungLang")
    stringAdapter.toJson(writer, value_.massnahmenbeschreibungLang)
    writer.name("kategorietext")
    optionalStringAdapter.toJson(writer, value_.kategorietext)
    writer.name("isBildBenoetigt")
    booleanAdapter.toJson(writer, value_.isBildBenoetigt)
    writer.name("isFreitextBenoetigt")
    booleanAdapter.toJson(writer, value_.isFreitextBenoetigt)
    writer.name("freitextLabel")
    stringAdapter.toJson(writer, value_.freitextLabel)
    writer.name("haeufigkeitDerDurchfuehrung")
    bigDecimalAdapter.toJson(writer, value_.haeufigkeitDerDurchfuehrung)
    writer.name("gueltigVon")
    dateAdapter.toJson(writer, value_.gueltigVon)
    writer.name("gueltigBis")
    dateAdapter.toJson(writer, value_.gueltigBis)
    writer.name("alterVon")
    shortAdapter.toJson(writer, value_.alterVon)
    writer.name("alterBis")
    shortAdapter.toJson(writer, value_.alterBis)
    writer.name("geschlecht")
    shortAdapter.toJson(writer, value_.geschlecht)
    writer.name("isEinmaligBenoetigt")
    booleanAdapter.toJson(writer, value_.isEinmaligBenoetigt)
    writer.name("grundNichtErbringungNumerisch")
    shortAdapter.toJson(writer, value_.grundNichtErbringungNumerisch)
    writer.name("betrag")
    bigDecimalAdapter.toJson(writer, value_.betrag)
    writer.name("punkte")
    nullableIntegerAdapter.toJson(writer, value_.punkte)
    writer.name("newsText")
    optionalStringAdapter.toJson(writer, value_.newsText)
    writer.name("newsLink")
    optionalStringAdapter.toJson(writer, value_.newsLink)
    writer.name("newsGueltigVon")
    dateAdapter.toJson(writer, value_.newsGueltigVon)
    writer.name("newsGueltigBis")
    dateAdapter.toJson(writer, value_.newsGueltigBis)
    writer.name("bildHinweisText")
    optionalStringAdapter.toJson(writer, value_.bildHinweisText)
    writer.name("massnahmenkategorieID")
    nullableIntegerAdapter.toJson(writer, value_.massnahmenkategorieID)
    writer.name("massnahmenbeschreibung")
    stringAdapter.toJson(writer, value_.massnahmenbeschreibung)
    writer.name("isErbringungMoeglich")
    booleanAdapter.toJson(writer, value_.isErbringungMoeglich)
    writer.name("statusLevelPunkte")
    nullableIntegerAdapter.toJson(writer, value_.statusLevelPunkte)
    writer.name("maxEinreichungenKalendermonat")
    nullableIntegerAdapter.toJson(writer, value_.maxEinreichungenKalendermonat)
    writer.name("ueberAppEinreichbar")
    booleanAdapter.toJson(writer, value_.ueberAppEinreichbar)
    writer.endObject()
  }
}
