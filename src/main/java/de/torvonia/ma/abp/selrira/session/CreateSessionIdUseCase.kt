package de.torvonia.ma.abp.selrira.session

import de.torvonia.common.selrira.SelriraManager
import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.core.android.ui.webview.mapLibraryError
import io.reactivex.Completable
import io.reactivex.Single

open class CreateSessionIdUseCase(
  private val createSelriraOtpUseCase: CreateSelriraOtpUseCase,
  private val sessionRepository: SessionRepository,
  private val selriraManager: SelriraManagerInterface
) {
  open fun createSessionId(): Single<String> {
    // In a new process the SDK is not initialised yet (the activation decision initialises it only
    // on the way to an activation): its session is initialised first, as that decision does.
    val sdkSession = if ((selriraManager as? SelriraManager)?.initialized == false) selriraManager.reinitializeSelriraSession() else Completable.complete()
    // mapLibraryError covers only the SDK's steps; createSession errors pass through unmapped.
    return sdkSession.andThen(createSelriraOtpUseCase.createSelriraOtp())
        .mapLibraryError()
        .flatMap { otp ->
          sessionRepository.createSession(otp, selriraManager.deviceId)
        }
        .map {
          it.sessionId
        }
  }
}
