/*
 * Deactivates the device by looking up the current login and passing its login name to the SELRIRA
 * manager's deactivate call.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import io.reactivex.Completable

class DeactivateDeviceUseCase(
    private val getCurrentLoginUseCase: GetCurrentLoginUseCase,
    private val selriraManager: SelriraManagerInterface,
    private val selriraPinRepository: SelriraPinRepository,
    private val schedulerProvider: SchedulerProvider) {

  /**
   * Completes only after deactivate completes; an error from the login lookup or from deactivation
   * becomes the Completable's error.
   */
  fun deactivateDevice(): Completable = getCurrentLoginUseCase.getCurrentLogin()
      .flatMapCompletable { credentials -> selriraManager.deactivate(credentials.login) }
}
