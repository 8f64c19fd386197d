package de.torvonia.common.network.odata

import com.serjltt.moshi.adapters.Wrapped
import de.JsonQualifier

/**
 * OData wraps every single entity into an object containing the property "d" which
 * contains the actual entity.
 *
 * Example API Response:
 * ```
 * {
 *  "d": {
 *   "A": "a",
 *   "B": "b",
 *   "C": "c"
 *  }
 * }
 * ```
 * We want to read this data structure as an object. For this we want to move the children of
 * d to the top level, and let the JsonReader not see the wrapping object Json tokens.
 * This would look like:
 * ```
 * {
 *  "A": "a",
 *  "B": "b",
 *  "C": "c"
 * }
 * ```
 *
 * If we get this transformed JsonReader, reading it as an `Entity` makes more sense.
 *
 * This is accomplished by simply using the annotation like this:
 * ```
 * interface Api {
 *  @ODataSingle
 *  @GET("api/Patient/0")
 *  fun getPatient() : Patient
 * }
 * ```
 * If you define the method, without using the annotation, the JsonReader will see the full
 * OData response:
 * ```
 * {
 *  "d": {
 *   "A": "a",
 *   "B": "b",
 *   "C": "c"
 *  }
 * }
 * ```
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@Wrapped(path = ["d"]) // Transforms '{"d": {"0": "1"}}' to '{"0": "1"}'
annotation class ODataSingle
