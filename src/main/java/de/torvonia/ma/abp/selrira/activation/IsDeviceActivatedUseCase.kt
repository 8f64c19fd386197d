/*
 * Reports the device as activated only when the stored SELRIRA state is FINISHED; every other
 * state yields false.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import io.reactivex.Single

class IsDeviceActivatedUseCase(private val selriraPreferences: SelriraPreferences) {

  fun isDeviceActivated(): Single<Boolean> = selriraPreferences.getSelriraState()
      .map { selriraState ->
        selriraState == SelriraState.FINISHED
      }
}
