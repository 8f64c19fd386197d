/*
 * Uploads a batch of dynamic values read for an epoch data type. Values of two aggregated Intraday
 * types are dropped and the remaining count is logged. A non-empty remainder goes to a background
 * upload task, whose callback gets a key built from the class name and the source's prefKey.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.commons.rx.doInBackground
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.module_gfit.google.GFitDataReader
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday

internal class EpochValueUploader(
    private val epoch: GFitDataReader.EpochRegistrationAction
) : ((List<DynamicValue>) -> Unit) {
    override fun invoke(data: List<DynamicValue>) {
        val values = data.filter {
            (it.valueType != Intraday.Companion.AGGREGATED_NEGATIVE_1.type
                    && it.valueType != Intraday.Companion.AGGREGATED_NEGATIVE_2.type)
        }
        Logger.i(
            GFitDataReader::class.java.simpleName,
            "EPOCH ${epoch.dataType.name}  value retrieved:\n" +
                    "${values.size}"
        )

        if (values.isNotEmpty()) {
            val source = Source.GFIT_NATIVE
            try {
                // The key is the text EpochValue followed by the GFIT_NATIVE prefKey.
                val key = EpochValue::class.java.simpleName + source.prefKey
                if (values.isNotEmpty()) {
                    doInBackground(
                        GarlerexDataService.UploadEpochValuesTask(values),
                        GarlerexDataService.UploadEpochValuesCallback(values, key)
                    )
                }
            } catch (e: NoCredentialsException) {
                // A NoCredentialsException raised within this block is logged at error level and
                // not rethrown.
                Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
            }
        }
    }
}
