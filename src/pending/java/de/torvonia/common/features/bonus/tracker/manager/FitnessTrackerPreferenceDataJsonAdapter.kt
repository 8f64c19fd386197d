/*
 * Converts FitnessTrackerPreferenceData to and from JSON while keeping the class defaults for
 * absent keys. fromJson records which keys it saw in a bit mask. When both keys were present it
 * calls the normal constructor. Otherwise it uses a reflective constructor that takes the mask and
 * fills in the defaults, and it looks that constructor up once and caches it. toJson always writes
 * both keys.
 */
package de.torvonia.common.features.bonus.tracker.manager

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor

import t9.Types

public class FitnessTrackerPreferenceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FitnessTrackerPreferenceData>() {
  private val options: m2_2 = m2_2.k("connectedTrackers",
      "connectionLost")

  /**
   * The set is described with boxed Integer as its element type, because a generic Java set cannot
   * hold primitives.
   */
  private val connectedTrackersAdapter: JsonAdapter<Set<Int>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, Int::class.javaObjectType),
      emptySet(), "connectedTrackers")

  private val connectionLostAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "connectionLost")

  /**
   * Filled on first use so later reads skip the reflective lookup. Volatile makes the stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<FitnessTrackerPreferenceData>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FitnessTrackerPreferenceData").append(')') }

  override fun fromJson(reader: JsonReader): FitnessTrackerPreferenceData = reader.run {
    var connectedTrackers: Set<Int>? = null
    // Starts as false rather than null, because the reflective constructor takes a primitive
    // boolean, which cannot receive null. The mask makes that constructor ignore this value when
    // the key was absent.
    var connectionLost: Boolean? = false
    // All bits start set. Bit 0 stands for connectedTrackers and bit 1 for connectionLost, and a
    // bit that is still set means that key was not seen.
    var mask = -1

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          connectedTrackers = connectedTrackersAdapter.fromJson(reader) ?:
              throw JsonUtil.unexpectedNull("connectedTrackers", "connectedTrackers", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          connectionLost = connectionLostAdapter.fromJson(reader) ?:
              throw JsonUtil.unexpectedNull("connectionLost", "connectionLost", reader)
          mask = mask and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    endObject()

    // Example: if only connectionLost is present, mask is 0xfffffffd with bit 0 still set, so
    // connectedTrackers becomes emptySet(). If both keys are present, mask is 0xfffffffc and the
    // plain constructor runs.
    return@run when (mask) {
        0xfffffffc.toInt() -> {
          @Suppress("UNCHECKED_CAST", "USELESS_CAST")
          FitnessTrackerPreferenceData(
              connectedTrackers = connectedTrackers as Set<Int>,
              connectionLost = connectionLost as Boolean
          )
        }
        else -> {
          @Suppress("UNCHECKED_CAST", "USELESS_CAST")
          val constructor = constructorRef ?:
              FitnessTrackerPreferenceData::class.java.getDeclaredConstructor(
              Set::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
          // connectedTrackers may be null here. The set mask bit makes the constructor substitute
          // the default, and the trailing null fills the marker parameter.
          constructor.newInstance(connectedTrackers, connectionLost, mask, null)
        }
      }
  }

  override fun toJson(writer: JsonWriter, value_: FitnessTrackerPreferenceData?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("connectedTrackers")
    connectedTrackersAdapter.toJson(writer, value_.connectedTrackers)

    name("connectionLost")
    connectionLostAdapter.toJson(writer, value_.connectionLost)

    endObject()
  }
}
