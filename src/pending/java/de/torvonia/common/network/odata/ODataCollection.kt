package de.torvonia.common.network.odata

import com.serjltt.moshi.adapters.Wrapped
import de.JsonQualifier

/**
 * OData wraps a collection into an object containing the property "results"
 * which contains the actual collection.
 *
 * Example API Response:
 * ```
 * {
 *  "d": {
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
 * [
 *   {...},
 *   {...},
 *   {...}
 * ]
 * ```
 * If we get this transformed JsonReader, reading it as a `List<Entity>` makes more sense.
 *
 * This is accomplished by simply using the annotation like this:
 * ```
 * interface Api {
 *  @ODataCollection
 *  @GET("api/Patient")
 *  fun getPatients() : List<Patient>
 * }
 * ```
 * If you define the method, without using the annotation, the JsonReader will see the full
 * OData response:
 * ```
 * {
 *  "d": {
 *   "results": [
 *    {...},
 *    {...},
 *    {...}
 *   ]
 *  }
 * }
 * ```
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@Wrapped(path = ["d", "results"]) // Transforms {"d":{"results":{"0": [0, 1, 2]}}} into {"0": [0, 1, 2]}
annotation class ODataCollection
