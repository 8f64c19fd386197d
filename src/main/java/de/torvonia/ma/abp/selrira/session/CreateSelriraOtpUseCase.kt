/*
 * Produces a one-time password by logging the current user in with the stored PIN once both are
 * available. A missing PIN fails with PinNotSet, and a set deactivation popup flag fails before
 * any login. Every error reaching the end passes through the locked-state interceptor.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.selrira.SelriraException
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import io.reactivex.rxkotlin.zipWith
import io.reactivex.Single

open class CreateSelriraOtpUseCase(
  private val selriraManager: SelriraManagerInterface,
  private val selriraPinRepository: SelriraPinRepository,
  private val getCurrentLoginUseCase: GetCurrentLoginUseCase,
  private val updateSelriraLockedStateUseCase: UpdateSelriraLockedStateUseCaseImpl,
  private val selriraPreferences: SelriraPreferences
) {
  open fun createSelriraOtp(): Single<String> {
    return getCurrentLoginUseCase.getCurrentLogin()
        .zipWith(selriraPinRepository.getPin().switchIfEmpty(Single.error(SelriraException.PinNotSet)))
        .flatMap { (credentials, pin) ->
          // No login while the deactivation popup is still pending
          if (selriraPreferences.modelStore.load()?.shouldShowDeactivatedPopup ?: false) {
            // Because it is thrown inside flatMap, this becomes the Single's error; a missing
            // stored model counts as no popup.
            throw SelriraErrorException.UnknownCertificateError
          }
          // The login name comes from the current credentials, which zipWith has paired with the
          // PIN.
          selriraManager.loginUser(pin.toCharArray(), credentials.login)
        }
        .compose(updateSelriraLockedStateUseCase.composeInterceptSelriraError())
  }
}
