/*
 * Specializes ValueUploadConnection with the dynamicEpochValue path; encryptPayload passes the
 * payload and content type straight to i_2.
 */
package com.garlerex.connector.commons.networking

import android.content.Context
import com.garlerex.connector.sdk.network.Http
import fu.i_2

class PartnerDataUploadConnection(context: Context) : ValueUploadConnection(context) {
    override val path: String
        get() = "dynamicEpochValue"

    override fun encryptPayload(payload: String, contentType: Http.HeaderValue): i_2 = i_2(payload, contentType)
}
