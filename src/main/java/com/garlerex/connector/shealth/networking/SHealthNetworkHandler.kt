/*
 * Tracks per-data-type upload timestamps in PreferencesManager and sends epoch values through the
 * injected ServiceNetworkClient. The key joins the type identifier, "_timestamp_" and the query
 * name, so READ and AGGREGATE keep separate timestamps for one type.
 */
package com.garlerex.connector.shealth.networking

import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.shealth.model.SHealthDataType
import java.util.Date

class SHealthNetworkHandler(val networkClient: ServiceNetworkClient) {

  enum class Query(val string: String) {
    AGGREGATE("aggregate"),
    READ("read")
  }

  fun getLastUpload(dataType: SHealthDataType, query: Query): Date {
    // With nothing stored yet, the fallback is getDayStart of the current date; the stored value
    // is read as a Number and widened to Long.
    val lastUpload = (PreferencesManager.get(dataType.stringValue + "_timestamp_" + query.string, Date().getDayStart().time) as Number).toLong()
    return Date(lastUpload)
  }

  fun set(lastUpload: Date, dataType: SHealthDataType, query: Query) {
    PreferencesManager.put(dataType.stringValue + "_timestamp_" + query.string, lastUpload.time)
  }

  fun uploadEpoch(dataType: SHealthDataType, epoch: List<EpochValue>): Boolean {
    return if (epoch.isNotEmpty()) {
      val uploadSuccess = networkClient.uploadEpoch(epoch)
      if(uploadSuccess){
        val classTag = SHealthNetworkHandler::class.java.simpleName
        Logger.i(classTag, "runDataFetching::uploadEpoch::${dataType.stringValue} - success")
        set(Date(), dataType, Query.READ)
        true
      }else{
        val classTag = SHealthNetworkHandler::class.java.simpleName
        Logger.i(classTag, "runDataFetching::uploadDaily::${dataType.stringValue} - failure")
        false
      }
    } else {
      // An empty list sends nothing and reports success.
      true
    }
  }
}
