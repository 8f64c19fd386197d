/*
 * Finds the earliest match at or after startIndex and returns its index and length, or null when
 * nothing matches. Mode 0 searches for any of the captured chars, with capture1 as ignoreCase, so
 * the length is 1.
 */
package unnamed

class IndexOfMatchFunction(
    val dispatchId: Int,
    val capture0: Any,
    val capture1: Boolean
) : (CharSequence, Int) -> Pair<Int, Int>? {

    override fun invoke(charSequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        return when (dispatchId) {
            0 -> {
                val index = charSequence.indexOfAny(capture0 as CharArray, startIndex, capture1)
                when {
                    index >= 0 -> Pair(index, 1)
                    else -> null
                }
            }
            // Mode 1 searches for any of the captured strings. A lone string searched
            // case-sensitively uses plain indexOf. Otherwise every position from the clamped start
            // up to the length is tried, and the first string in list order wins. Example: with
            // "ab" and "abc" at the same index, "ab" is chosen and the length is 2.
            1 -> when {
                capture1.not() && (capture0 as List<*>).size == 1 -> {
                    (capture0 as List<String>)
                        .single()
                        .let { charSequence.indexOf(it, startIndex, false).takeIf { it >= 0 }?.let { i -> Pair(i, it) } }
                }
                else -> {
                    (if (startIndex < 0) 0 else startIndex)
                        .let { it..charSequence.length }
                        .firstNotNullOfOrNull { i ->
                            (capture0 as List<String>)
                                .firstOrNull { str -> charSequence.regionMatches(i, str, 0, str.length, capture1) }
                                ?.let { Pair(i, it) }
                        }
                }
            }?.let { (i, str) ->
                i to str.length
            }
            else -> throw NullPointerException()
        }
    }
}
