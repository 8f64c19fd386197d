/*
 * Converts PreferenceData to and from JSON with Moshi, storing legacyFitnessStatus under the key
 * fitnessStatus. fromJson reads keys in any order and records which ones appeared in a bit mask.
 * It then calls the primary constructor if all five appeared, or otherwise a defaults-aware
 * constructor that is looked up once by reflection and cached. toJson always writes the five keys
 * in a fixed order.
 */
package de.torvonia.ma.abp.tracker.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PreferenceDataJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceData>() {
  /**
   * The position of each name here is the case number selectName returns below, so reordering this
   * list changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fitnessStatus",
      "connectedTrackers", "connectionLost", "migratedTrackers", "showGarlerexTransitionDialog")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "legacyFitnessStatus")

  private val setOfIntAdapter: JsonAdapter<Set<Int>> = moshi.adapter(Types.newParameterizedType(Set::class.java,
      Int::class.javaObjectType), emptySet(), "connectedTrackers")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "connectionLost")

  private val mapOfIntBooleanAdapter: JsonAdapter<Map<Int, Boolean>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      Boolean::class.javaObjectType), emptySet(), "migratedTrackers")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showGarlerexTransitionDialog")

  /**
   * Volatile so a constructor found on one thread is seen by the others; two threads may both look
   * it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<PreferenceData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PreferenceData").append(')') }

  override fun fromJson(reader: JsonReader): PreferenceData? {
    // Starts with all bits set; bit i is cleared when field i is read, so any bit still set marks
    // a field left to its Kotlin default.
    var constructorMask: Int = -1
    var legacyFitnessStatus: Int? = null
    var connectedTrackers: Set<Int>? = null
    // A primitive needs a placeholder; the defaults constructor ignores it while bit 2 stays set.
    var connectionLost: Boolean = false
    var migratedTrackers: Map<Int, Boolean>? = null
    var showGarlerexTransitionDialog: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and still counts as present.
                    legacyFitnessStatus = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xfffffffe.toInt()
          }
        1 -> {
          connectedTrackers = setOfIntAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("connectedTrackers", "connectedTrackers", reader)
          constructorMask = constructorMask and 0xfffffffd.toInt()
            }
        2 -> {
          connectionLost = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("connectionLost", "connectionLost", reader)
          constructorMask = constructorMask and 0xfffffffb.toInt()
            }
        3 -> {
          migratedTrackers = mapOfIntBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("migratedTrackers", "migratedTrackers", reader)
          constructorMask = constructorMask and 0xfffffff7.toInt()
            }
        4 -> {
          showGarlerexTransitionDialog = nullableBooleanAdapter.fromJson(reader)
          constructorMask = constructorMask and 0xffffffef.toInt()
            }
        }
        }
    reader.endObject()
    // -32 means bits 0 to 4 are all cleared, so every key appeared and connectedTrackers and
    // migratedTrackers hold values that were read.
    if (constructorMask == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PreferenceData(
          legacyFitnessStatus = legacyFitnessStatus,
          connectedTrackers = connectedTrackers as Set<Int>,
          connectionLost = connectionLost,
          migratedTrackers = migratedTrackers as Map<Int, Boolean>,
          showGarlerexTransitionDialog = showGarlerexTransitionDialog
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
      var localConstructorRef: Constructor<PreferenceData>? = this.constructorRef
      return if (localConstructorRef == null) {
        // For JSON holding only connectedTrackers, the mask is 0xfffffffd, so this constructor
        // fills the other four fields with defaults; the trailing null fills the marker parameter.
        localConstructorRef = PreferenceData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Set::class.java, Boolean::class.javaPrimitiveType, Map::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructorRef
        localConstructorRef.newInstance(legacyFitnessStatus, connectedTrackers, connectionLost,
            migratedTrackers, showGarlerexTransitionDialog, constructorMask, null)
      } else {
        localConstructorRef.newInstance(legacyFitnessStatus, connectedTrackers, connectionLost,
            migratedTrackers, showGarlerexTransitionDialog, constructorMask, null)
      }
    }
    }

  override fun toJson(writer: JsonWriter, value: PreferenceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("fitnessStatus")
        // Each field is written through the same adapter used to read it, so a written record
        // reads back field by field.
        nullableIntAdapter.toJson(writer, value.legacyFitnessStatus)
        writer.name("connectedTrackers")
        setOfIntAdapter.toJson(writer, value.connectedTrackers)
        writer.name("connectionLost")
        booleanAdapter.toJson(writer, value.connectionLost)
        writer.name("migratedTrackers")
        mapOfIntBooleanAdapter.toJson(writer, value.migratedTrackers)
        writer.name("showGarlerexTransitionDialog")
        nullableBooleanAdapter.toJson(writer, value.showGarlerexTransitionDialog)
        writer.endObject()
    }
}
