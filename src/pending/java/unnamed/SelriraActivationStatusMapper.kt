/*
 * Builds the setup decision as a Single<SelriraAction> from two steps that share the
 * ActivationStatusManager held in capture. Id 1 starts Selrira at once when its input is false.
 * When the input is true, it reinitialises the session, loads the current login and maps it to
 * whether device activation is required, then feeds that into an id 0 instance. Id 0 starts
 * Selrira when activation is required and otherwise defers to the phone permission check. Other
 * ids throw NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.webview.mapLibraryError
import de.torvonia.ma.abp.selrira.ActivationStatusManager
import de.torvonia.ma.abp.selrira.ActivationStatusManagerCheckPermissionForSelriraMapper
import de.torvonia.ma.abp.selrira.ActivationStatusManagerVerifySelriraSetupErrorHandler
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCase
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCaseIsDeviceActivationRequiredMapper
import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.model.SelriraStartReason

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Steps of the Selrira setup check: [id] 0 reacts to the activation state,
 * [id] 1 to the permission check result.
 */
public class SelriraActivationStatusMapper(
  @JvmField val id: Int,
  @JvmField val capture: Any?
) : Function<Boolean, Single<SelriraAction>> {
  public override fun apply(it: Boolean): Single<SelriraAction> {
    when (id) {
      0 -> {
        val manager: ActivationStatusManager = capture as ActivationStatusManager
        val isSelriraActivationRequired: Boolean = it
        // When activation is required the permission check is skipped. Otherwise the permission
        // result is turned into the action by the permission mapper.
        val single: Single<SelriraAction> = if (isSelriraActivationRequired) {
          Single.just<SelriraAction>(SelriraAction.Start(SelriraStartReason.NOT_ACTIVATED))
        } else {
          manager.checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira()
              .map(ActivationStatusManagerCheckPermissionForSelriraMapper.INSTANCE)
        }
        return single
      }
      1 -> {
        val single: Single<SelriraAction> = if (it) {
          val manager: ActivationStatusManager = capture as ActivationStatusManager
          val isDeviceActivationRequiredUseCase: IsDeviceActivationRequiredUseCase =
              manager.isDeviceActivationRequiredUseCase
          val activationRequired = isDeviceActivationRequiredUseCase.selriraManager
              .reinitializeSelriraSession()
              .andThen(isDeviceActivationRequiredUseCase.getCurrentLoginUseCase.getCurrentLogin())
              .map(IsDeviceActivationRequiredUseCaseIsDeviceActivationRequiredMapper(isDeviceActivationRequiredUseCase))
          // Errors from the session and login steps first go through mapLibraryError.
          // onErrorResumeNext comes last, so it also catches failures raised inside the id 0 step.
          activationRequired.mapLibraryError()
              .flatMap(SelriraActivationStatusMapper(0, manager))
              .onErrorResumeNext(ActivationStatusManagerVerifySelriraSetupErrorHandler.INSTANCE)
        } else {
          // A missing permission starts Selrira at once, without touching the session.
          Single.just(SelriraAction.Start(SelriraStartReason.PERMISSION_MISSING))
        }
        return single
      }
      else -> throw NullPointerException()
    }
  }
}
