/*
 * Uploads bucketed daily values for the GFIT_NATIVE source on a background thread.
 * GarlerexDataService.UploadDailyCheck runs as the job and UploadDailyCallback receives its
 * outcome. The outcome is keyed by a name built from the DailyValue class name plus the source's
 * prefKey. An empty list schedules nothing.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.commons.rx.doInBackground
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.DailyValue

internal object DailyUploadCallback : (List<DailyValue>) -> Unit {
    override fun invoke(bucketedDailyData: List<DailyValue>) {
        val source: Source = Source.GFIT_NATIVE
        // A NoCredentialsException thrown while the upload jobs are built or scheduled is logged
        // here and not rethrown.
        try {
            val name: String =
                DailyValue::class.java.simpleName + source.prefKey
            if (bucketedDailyData.isNotEmpty()) {
                doInBackground(
                    GarlerexDataService.UploadDailyCheck(bucketedDailyData),
                    GarlerexDataService.UploadDailyCallback(
                        source,
                        name,
                        bucketedDailyData
                    )
                )
            }
        } catch (e: NoCredentialsException) {
            Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
        }
    }
}
