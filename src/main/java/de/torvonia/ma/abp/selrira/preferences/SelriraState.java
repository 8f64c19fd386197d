/*
 * JSON form of the Selrira state, which Moshi reads and writes under the lowercase names.
 */
package de.torvonia.ma.abp.selrira.preferences;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum SelriraState {
    @Json(name = "none") NONE,
    @Json(name = "finished") FINISHED
}
