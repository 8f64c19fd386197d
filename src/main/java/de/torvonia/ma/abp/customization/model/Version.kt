/*
 * Parses "major.minor.patch" with an optional "_RC" number into integers, so "1.2.3_RC4" gives
 * parts [1, 2, 3, 4] and "1.2.3" gives [1, 2, 3].
 */
package de.torvonia.ma.abp.customization.model

import java.util.regex.Pattern

class Version(version: String) {
  val parts: MutableList<Int> = mutableListOf()

  init {
    val matcher = VERSION_REGEX.matcher(version)

    require(matcher.find()) { "invalid parts format: $version" }
    for (i in 1..matcher.groupCount()) {
      // Without the suffix the fourth group is null and is skipped.
      matcher.group(i)?.let { element -> parts.add(element.toInt()) }
    }
  }

  override fun toString(): String = parts.joinToString(".")

  companion object {
    val VERSION_REGEX: Pattern = Pattern.compile("^([0-9]+)\\.([0-9]+)\\.([0-9]+)(?:_RC([0-9]+))?$")
  }
}
