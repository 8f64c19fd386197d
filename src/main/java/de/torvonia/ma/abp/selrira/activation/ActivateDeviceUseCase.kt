/*
 * Activates the device with the SELRIRA manager using the stored PIN, the current login and the
 * user's activation code, then turns the manager's outcome into an ActivationResult.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import io.reactivex.Single

class ActivateDeviceUseCase(
  private val selriraManager: SelriraManagerInterface,
  private val getCurrentLoginUseCase: GetCurrentLoginUseCase,
  private val selriraPinRepository: SelriraPinRepository,
  private val updateSelriraLockedStateUseCase: UpdateSelriraLockedStateUseCaseImpl,
) {

  /**
   * Zips the PIN (fetched with false) with the current login, then passes the PIN and code as char
   * arrays to activate; an error from either source or from activate fails the returned Single.
   */
  fun activateDevice(activationCode: String): Single<ActivationResult> = selriraPinRepository.getPin(false)
      .zipWith(getCurrentLoginUseCase.getCurrentLogin(), { pin, login -> login to pin })
      .flatMap { (credentials, pin) ->
        selriraManager.activate(pin.toCharArray(), credentials.login, activationCode.toCharArray())
      }
      .map { selriraActivationResult ->
        // Maps the SELRIRA activation result onto the app's own result by declaration order
        when (selriraActivationResult.ordinal) {
          // Ordinals other than 0 and 1 reach the else branch and fail the Single with
          // NoWhenBranchMatchedException.
          0 -> ActivationResult.DEVICE_ACTIVATED
          1 -> ActivationResult.APPLICATION_REGISTERED
          else -> throw NoWhenBranchMatchedException()
        }
      }
}
