/*
 * Wraps a HealthDataObserver that forwards data changes to dataTypeListener at most once per hour
 * for each data type name. The time of the last forwarded change is stored in PreferencesManager
 * under "ObjectCreationDate_" plus the name.
 */
package com.garlerex.connector.shealth.observer

import com.samsung.android.sdk.healthdata.HealthDataObserver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.model.SHealthDataType
import java.util.Date

class SHealthObserver(val healthDataStore: HealthDataStore) {

  var dataTypeListener: ((SHealthDataType) -> Unit)? = null

  val dataObserver = object : HealthDataObserver(null) {
    // Called when changes are made in the data of a data type
    override fun onChange(dataTypeName: String) {
      // With no stored time, the fallback is getDayStart of now.
      val creationDate = (PreferencesManager.get("ObjectCreationDate_" + dataTypeName, Date().getDayStart().time) as Number).toLong()
      val nowDate = Date()
      val timeDifference = nowDate.time - creationDate
      Logger.d("SHealthObserver", "#creationDate: ${Date(creationDate)}, #nowDate: $nowDate, #timeDifference: $timeDifference")
      // One hour in milliseconds: with 10:00 stored, a change at 10:59 is dropped, while one at
      // 11:00 passes and stores 11:00.
      if (timeDifference >= 60 * 60 * 1000) {
        Logger.d("SHealthObserver", "reset creation date to $nowDate")
        PreferencesManager.put("ObjectCreationDate_" + dataTypeName, nowDate.time)
        // The time is stored even for a name initWith does not know, and such a name reaches no
        // listener.
        SHealthDataType.initWith(dataTypeName)?.let {
          Logger.d("SHealthObserver", "Try to emmit #onNext Event, holding #type: $it")
          dataTypeListener?.invoke(it)
        }
      } else {
        Logger.w("SHealthObserver", "too early onChange call. Time conditions are not met.")
      }
    }
  }
}
