/*
 * Holds one status entry read from JSON, with Id, Message and Number required and Type allowed to
 * be null.
 */
package de.torvonia.common.network.odata.model

import de.Json
import de.JsonClass
import status.StatusType

@JsonClass(generateAdapter = true)
data class StatusEntity(
    @Json(name = "Id") val id: String,
    @Json(name = "Message") val message: String,
    @Json(name = "Number") val number: String,
    @Json(name = "Type") val type: StatusType?
)
