/*
 * Forwards a list of epoch values for one fixed S Health data type to the resolver's network
 * handler, as a one-argument Kotlin function object.
 */
package com.garlerex.connector.shealth

import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.service.SHealthDataResolver
import kotlin.jvm.internal.Lambda

internal class SHealthEpochUploader(@JvmField val resolver: SHealthDataResolver,
                                    @JvmField val dataType: SHealthDataType
) : Lambda<Unit>(1), Function1<List<EpochValue>, Unit> {
    override fun invoke(epoch: List<EpochValue>) {
        resolver.networkHandler.uploadEpoch(dataType, epoch)
    }
}
