package unnamed

import java.text.DecimalFormat
import kotlin.jvm.internal.Lambda

/**
 * Every call builds a fresh default-locale format, so callers never share one mutable
 * DecimalFormat.
 */
class NumberFormatFactory(@JvmField val id: Int) : Lambda<Any?>(0), Function0<Any?> {
  override operator fun invoke(): Any? {
    return when (id) {
      0 -> DecimalFormat.getInstance().apply {
        // At most one decimal: 3.0 prints as 3, 2.75 as 2.8.
        maximumFractionDigits = 1
        minimumFractionDigits = 0
      }
      1 -> DecimalFormat.getInstance().apply {
        maximumFractionDigits = 0
        minimumFractionDigits = 0
      }
      else -> throw NullPointerException()
    }
  }

  companion object {
    /** Number format for values with fractions */
    @JvmField
    val FACTOR_FORMAT = NumberFormatFactory(0)

    /** Number format for values without fractions (removed decimal places) */
    @JvmField
    val FACTOR_LEVEL_FORMAT = NumberFormatFactory(1)
  }
}
