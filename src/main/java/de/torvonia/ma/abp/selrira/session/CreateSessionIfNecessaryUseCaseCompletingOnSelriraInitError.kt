/*
 * Wraps another CreateSessionIfNecessaryUseCase and returns its Completable unchanged except for
 * the error mapping below.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.common.selrira.SelriraErrorException
import io.reactivex.Completable

open class CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitError(
  private val createSessionIfNecessaryUseCase: CreateSessionIfNecessaryUseCase
) : CreateSessionIfNecessaryUseCase {
  override fun checkCreateSession(): Completable {
    // Any SelriraErrorException completes normally here; other errors are passed on.
    return createSessionIfNecessaryUseCase.checkCreateSession()
        .onErrorResumeNext { error ->
          if (error is SelriraErrorException) {
            // Callers then see completion even when the wrapped check failed, so no session may
            // exist.
            Completable.complete()
          } else {
            Completable.error(error)
          }
        }
  }
}
