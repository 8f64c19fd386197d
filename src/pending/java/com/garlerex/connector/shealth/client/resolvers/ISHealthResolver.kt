/*
 * Contract for resolvers that read or aggregate one health data type between two dates, choosing
 * by a request type which record time to filter on, and report through a callback.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.garlerex.connector.shealth.model.ResolverRequestType
import com.garlerex.connector.shealth.model.SHealthDataType
import su.Callback
import java.util.Date

interface ISHealthResolver {

    fun read(type: SHealthDataType, requestType: ResolverRequestType, since: Date, until: Date, callback: Callback<ResolverCallback>)

    fun aggregate(type: SHealthDataType, requestType: ResolverRequestType, since: Date, until: Date, callback: Callback<ResolverCallback>)
}
