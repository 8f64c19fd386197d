package de.torvonia.common.network.odata

import com.serjltt.moshi.adapters.Wrapped
import de.JsonQualifier

/**
 * OData wraps a related entity into an object containing the property "results"
 * which contains the actual collection.
 *
 * Example API Response:
 * ```
 * {
 *  "__metadata": {...},
 *  "ChildEntity": {
 *   "results": [
 *    {...},
 *    {...},
 *    {...}
 *   ]
 *  }
 * }
 * ```
 * We want to read this data structure as a list. For this we want to move the children of
 * results to the top level, and let the JsonReader not see the wrapping object Json tokens.
 * This would look like:
 * ```
 * {
 *  "__metadata": {...},
 *  "ChildEntity": [
 *    {...},
 *    {...},
 *    {...}
 *  ]
 * }
 * ```
 * If we get this transformed JsonReader, reading it as a `Parent(child: List<Child>)` data class
 * makes more sense.
 *
 * This is accomplished by simply using the annotation like this:
 * ```
 * data class Parent(
 *  @ODataNavigation @Json(name="ChildEntity") val child: List<Child>
 * )
 * ```
 * If you don't use the annotation, the JsonReader will see the full OData response:
 * ```
 * {
 *   "__metadata": {...},
 *   "ChildEntity": {
 *       "results": [
 *           {...},
 *           {...},
 *           {...}
 *       ]
 *   }
 * }
 * ```
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
@Wrapped(path = ["results"]) // Transforms {"c":{"results":[0, 1, 2]}} into {"c":[0, 1, 2]} which can then be parsed as a regular array.
annotation class ODataNavigation
