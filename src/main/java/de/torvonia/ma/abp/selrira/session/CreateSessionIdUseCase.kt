package de.torvonia.ma.abp.selrira.session

import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.core.android.ui.webview.mapLibraryError
import io.reactivex.Single

open class CreateSessionIdUseCase(
  private val createSelriraOtpUseCase: CreateSelriraOtpUseCase,
  private val sessionRepository: SessionRepository,
  private val selriraManager: SelriraManagerInterface
) {
  open fun createSessionId(): Single<String> {
    // mapLibraryError covers only OTP creation; createSession errors pass through unmapped.
    return createSelriraOtpUseCase.createSelriraOtp()
        .mapLibraryError()
        .flatMap { otp ->
          sessionRepository.createSession(otp, selriraManager.deviceId)
        }
        .map {
          it.sessionId
        }
  }
}
