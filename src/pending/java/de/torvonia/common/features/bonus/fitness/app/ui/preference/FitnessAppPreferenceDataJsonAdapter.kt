/*
 * Reads and writes FitnessAppPreferenceData as a JSON object with one Boolean key. In a, a found
 * key clears bit 0 of mask0 and the object is built directly. When the key is missing, the cached
 * reflective constructor is used with the mask unchanged, so Kotlin's default of false applies. e
 * writes the flag back under the same key.
 */
package de.torvonia.common.features.bonus.fitness.app.ui.preference

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import fe.e_2
import io.sentry.m2_2
import java.lang.reflect.Constructor

/**
 * JSON adapter for [FitnessAppPreferenceData].
 */
class FitnessAppPreferenceDataJsonAdapter(moshi: i0_2) : r_2<FitnessAppPreferenceData>() {

  /**
   * Index 0 of this list is the only branch handled in a.
   */
  private val options: m2_2 = m2_2.k("wasFitnessConnectScreenShown")

  private val booleanAdapter: r_2<Boolean> =
      moshi.c(Boolean::class.javaPrimitiveType!!, emptySet(),
      "wasFitnessConnectScreenShown")

  /**
   * Filled on the first read that lacks the key and reused afterward.
   */
  @Volatile
  private var constructorRef: Constructor<FitnessAppPreferenceData>? = null

  override fun a(reader: w_2): FitnessAppPreferenceData {
    // Starts false but is overwritten whenever the key appears; when it does not, the defaults
    // constructor supplies the value instead.
    var wasFitnessConnectScreenShown: Boolean? = false
    var mask0 = -1
    reader.c()
    while (reader.j()) {
      when (reader.H(options)) {
        -1 -> {
          reader.J()
          reader.N()
        }
        0 -> {
          // A JSON null for the flag throws instead of falling back to false.
          wasFitnessConnectScreenShown = booleanAdapter.a(reader) ?: throw
              e_2.m("wasFitnessConnectScreenShown", "wasFitnessConnectScreenShown",
              reader)
          // -1 and ~1 gives 0xFFFFFFFE, the value checked below.
          mask0 = mask0 and 0x0000_0001.inv()
        }
      }
    }
    reader.i()
    // The assertion holds because this branch is reached only after branch 0 assigned a non-null
    // value.
    return if (mask0 == 0xffff_fffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FitnessAppPreferenceData(
          wasFitnessConnectScreenShown = wasFitnessConnectScreenShown!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor to take advantage of Kotlin default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FitnessAppPreferenceData> =
          this.constructorRef ?: FitnessAppPreferenceData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, e_2.c).also {
            this.constructorRef = it
          }
      // mask0 is still -1 here, so bit 0 tells the constructor to use the false default and the
      // passed value is ignored.
      localConstructor.newInstance(
          wasFitnessConnectScreenShown,
          mask0,
          null
      )
    }
  }

  override fun e(writer: z_2, value_: FitnessAppPreferenceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("wasFitnessConnectScreenShown")
    booleanAdapter.e(writer, value_.wasFitnessConnectScreenShown)
    writer.e()
  }

  /**
   * Capacity 46 matches the length of the appended text.
   */
  override fun toString(): String = StringBuilder(46)
      .append("GeneratedJsonAdapter(FitnessAppPreferenceData)")
      .toString()
}
